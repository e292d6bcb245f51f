/*
 * Stand-in for the RuiXue SDK (no registry serves it): the device id. Supported when the device
 * has an ANDROID_ID, which it answers.
 */
package com.ruixue.mdid;

import android.content.Context;
import android.provider.Settings;

import com.ruixue.RuiXueSdk;

public class OaidSdkWrapper {

    public static boolean isSupport() {
        return !getOAID().isEmpty();
    }

    public static String getOAID() {
        Context context = RuiXueSdk.getContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
