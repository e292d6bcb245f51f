/*
 * Hands the application's two earliest startup points to NativeApi, both before any activity
 * exists: first attachBaseContext with the base context, then onCreate with the application
 * itself.
 */
package com.pridarel;

import android.app.Application;
import android.content.Context;

/** The application: hands its start to NativeApi before any activity runs. */
public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        NativeApi.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NativeApi.onApplicationCreate(this);
    }
}
