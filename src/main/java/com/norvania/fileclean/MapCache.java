package com.norvania.fileclean;

import java.util.HashMap;

/**
 * In-memory cache keyed by a string, here a file path; put and get come from HashMap.
 */
public class MapCache<V> extends HashMap<String, V> {
}
