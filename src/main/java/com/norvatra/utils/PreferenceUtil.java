package com.norvatra.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String store of the lock module on SharedPreferences. init(Context) must run first (MyApp does).
 */
public class PreferenceUtil {
    private static final String NAME = "lock_prefs";
    private static PreferenceUtil instance;

    private final SharedPreferences prefs;

    private PreferenceUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferenceUtil(context);
    }

    public static PreferenceUtil getInstance() {
        return instance;
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Empty string when the key is absent. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void clear(String key) {
        prefs.edit().remove(key).apply();
    }
}
