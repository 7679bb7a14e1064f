/*
 * Stores and reads Integer, Boolean, String, Float and Long values in SharedPreferences files,
 * choosing the typed call from the value's class. The file txshow_config is cached in one field
 * for the getConfig, putConfig and remove shortcuts. Every other file name goes through a second
 * single cached instance, which is reopened whenever the requested name changes. The public read,
 * write and remove methods are synchronized because each call uses the shared static targetPrefs
 * field.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldatec.sixcourse.BaseApplication;

public class PreferenceUtils {
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences defaultPrefs;
    private static SharedPreferences targetPrefs;


    private static void ensurePrefs(Context context, String cfg) {
        if ("txshow_config".equals(cfg)) {
            if (mSharedPreferences == null) {
                mSharedPreferences = context.getSharedPreferences(cfg, Context.MODE_PRIVATE);
            }
        } else {
            // Each non-config file holds a marker entry whose key and value are the file's own
            // name, and the cached instance is reused only if that marker matches. Example: with
            // file a cached, asking for b finds no b entry, so b is opened and its marker is
            // written. As a side effect, reading key b from file b returns b.
            if (defaultPrefs == null || !(cfg.equals(defaultPrefs.getString(cfg, "")))) {
                defaultPrefs = context.getSharedPreferences(cfg, Context.MODE_PRIVATE);
                // commit writes synchronously, so the marker is already stored when the file is
                // next checked.
                defaultPrefs.edit().putString(cfg, cfg).commit();
            }
        }
    }

    public static void putConfig(String key, Object value) {
        putValue(BaseApplication.getInstance(), "txshow_config", key, value);
    }

    public static void putConfig(Context context, String key, Object value) {
        putValue(context, "txshow_config", key, value);
    }

    public static synchronized void putValue(Context context, String cfg, String key, Object value) {
        // value must be non-null; the dispatch below goes by simple class name, and any type other
        // than the five listed is not stored.
        String type = value.getClass().getSimpleName();

        ensurePrefs(context, cfg);

        if ("txshow_config".equals(cfg))
            targetPrefs = mSharedPreferences;
        else
            targetPrefs = defaultPrefs;
        if ("Integer".equals(type)) {
            targetPrefs.edit().putInt(key, (Integer) value).commit();
        } else if ("Boolean".equals(type)) {
            targetPrefs.edit().putBoolean(key, (Boolean) value).commit();
        } else if ("String".equals(type)) {
            targetPrefs.edit().putString(key, (String) value).commit();
        } else if ("Float".equals(type)) {
            targetPrefs.edit().putFloat(key, (Float) value).commit();
        } else if ("Long".equals(type)) {
            targetPrefs.edit().putLong(key, (Long) value).commit();
        }
        // Cleared after each call so that the shared field holds no file between calls.
        targetPrefs = null;
    }

    public static Object getConfig(String key, Object defObject) {
        return getValue(BaseApplication.getInstance(), "txshow_config", key, defObject);
    }

    public static Object getConfig(Context context, String key, Object defObject) {
        return getValue(context, "txshow_config", key, defObject);
    }

    public static synchronized Object getValue(Context context, String cfg, String key, Object defObject) {
        // defObject gives the default and also picks the type; an unsupported type returns null,
        // and a stored value of a different type makes SharedPreferences throw ClassCastException.
        String type = defObject.getClass().getSimpleName();

        ensurePrefs(context, cfg);

        if ("txshow_config".equals(cfg))
            targetPrefs = mSharedPreferences;
        else
            targetPrefs = defaultPrefs;

        Object obj = null;
        if ("Integer".equals(type)) {
            obj = targetPrefs.getInt(key, (Integer) defObject);
        } else if ("Boolean".equals(type)) {
            obj = targetPrefs.getBoolean(key, (Boolean) defObject);
        } else if ("String".equals(type)) {
            obj = targetPrefs.getString(key, (String) defObject);
        } else if ("Float".equals(type)) {
            obj = targetPrefs.getFloat(key, (Float) defObject);
        } else if ("Long".equals(type)) {
            obj = targetPrefs.getLong(key, (Long) defObject);
        }
        targetPrefs = null;
        return obj;
    }

    public static void remove(String key) {
        removeConfig(BaseApplication.getInstance(), key);
    }

    public static void removeConfig(Context context, String key) {
        removeValue(context, "txshow_config", key);
    }

    public static synchronized void removeValue(Context context, String cfg, String key) {
        ensurePrefs(context, cfg);

        if ("txshow_config".equals(cfg))
            targetPrefs = mSharedPreferences;
        else
            targetPrefs = defaultPrefs;

        // Removing a key that is not there leaves the file unchanged.
        targetPrefs.edit().remove(key).commit();
        targetPrefs = null;
    }


}
