/*
 * Stand-in for PLDroidPlayer's AVOptions (com.pili.pldroid.player), a native live-stream player
 * that no registry serves. It only keeps the integer options the app sets.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    int getInteger(String key, int defaultValue) {
        Integer value = options.get(key);
        return value == null ? defaultValue : value;
    }
}
