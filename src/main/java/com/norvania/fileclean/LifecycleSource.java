package com.norvania.fileclean;

/**
 * The lifecycle a builder's requests follow; the builders only pass it along.
 */
public class LifecycleSource {
}
