package com.norvania.fileclean;

/**
 * Marks a type that configures a load; both request builders implement it.
 */
public interface LoadOptions {
}
