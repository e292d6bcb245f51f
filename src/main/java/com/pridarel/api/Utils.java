/*
 * Holds one application context, stored by init and read by the helpers in this package such as
 * SPUtils; getApp returns null until init has run.
 */
package com.pridarel.api;

import android.content.Context;

/** Keeps the application context for the helpers in this package. */
public final class Utils {

    private static Context sApp;

    private Utils() {
    }

    public static void init(Context context) {
        sApp = context.getApplicationContext();
    }

    static Context getApp() {
        return sApp;
    }
}
