/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the fields of the account a platform
 * signed in with (see Platform for where the account comes from).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> fields = new HashMap<>();

    public synchronized String get(String key) {
        return fields.get(key);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getUserGender() {
        return get("userGender");
    }

    public String getUserIcon() {
        return get("userIcon");
    }

    synchronized void putAll(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    synchronized void clear() {
        fields.clear();
    }
}
