/*
 * Reads and writes booleans and ints in one private preferences file named spUtils, obtained from
 * the context that Utils.init stored. Utils.init must therefore run before any call here. Writes
 * use apply, so they are saved in the background.
 */
package com.pridarel.api;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences of the application context that Utils.init keeps. */
public final class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false.
        return sp().getBoolean(key, false);
    }

    /** An absent key reads as -1, which no versionCode equals. */
    public int getInt(String key) {
        return sp().getInt(key, -1);
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
