package com.norvania.fileclean;

import java.util.HashMap;

/**
 * In-memory cache keyed by a string, here a file path; put and get are HashMap's, made safe to call
 * from several threads.
 */
public class MapCache<V> extends HashMap<String, V> {

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(String key, V value) {
        return super.put(key, value);
    }
}
