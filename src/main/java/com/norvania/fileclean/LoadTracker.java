package com.norvania.fileclean;

/**
 * Tracks a builder's requests; the builders only pass it along.
 */
public class LoadTracker {
}
