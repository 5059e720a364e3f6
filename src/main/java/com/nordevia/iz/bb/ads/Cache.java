package com.nordevia.iz.bb.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Parsed responses kept in memory by their request's cache key. */
public class Cache {
    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    public void put(String key, Object result) {
        entries.put(key, result);
    }

    public Object get(String key) {
        return entries.get(key);
    }
}
