/*
 * Holds objects in one process-wide map under string keys. Both calls lock the class, and entries
 * stay until overwritten, since nothing here removes them.
 */
package com.prisario.music.util;

import java.util.HashMap;
import java.util.Map;

/** Objects kept in memory across a screen's recreation, by key. */
public final class TempCache {
    private static final Map<String, Object> CACHE = new HashMap<String, Object>();

    private TempCache() {
    }

    public static synchronized void put(String key, Object value) {
        CACHE.put(key, value);
    }

    public static synchronized Object get(String key) {
        return CACHE.get(key);
    }
}
