/*
 * Forwards each lifecycle and system callback of the Unity game activity to NativeApi, always
 * after the superclass has handled it, and passes the activity along. A configuration change sends
 * the current screen size in pixels rather than the Configuration itself. NativeApi receives the
 * calls in the order Android delivers them, and GameTest checks that order.
 */
package com.pridarel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.unity3d.player.UnityPlayerActivity;

/** The game activity: Unity's activity, whose lifecycle NativeApi hands on to the SDK. */
public class MyActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeApi.onCreate(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NativeApi.onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NativeApi.onStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NativeApi.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        NativeApi.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeApi.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NativeApi.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeApi.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code moves to the last argument here, unlike the platform's argument order.
        NativeApi.onRequestPermissionsResult(this, permissions, grantResults, requestCode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The metrics are read once super has run, so they reflect the new configuration: turning
        // to landscape makes the width the larger value.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        NativeApi.onConfigurationChanged(dm.widthPixels, dm.heightPixels);
    }
}
