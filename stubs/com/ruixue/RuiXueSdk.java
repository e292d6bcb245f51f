/*
 * Stand-in for the RuiXue SDK, a sign-in, billing and account SDK with its own screens and server
 * that no registry serves. It has only the members this app calls and answers from what it is
 * given and from its own in-memory state; every answer reaches its callback on the main thread.
 */
package com.ruixue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ruixue.callback.OnAppExitCallback;
import com.ruixue.callback.OnLogoutCallback;
import com.ruixue.leagl.PrivacyCallback;
import com.ruixue.openapi.RuiXueSdkCallback;
import com.ruixue.view.DialogView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RuiXueSdk {
    private static final String TAG = "RuiXueSdk";

    private static Application sApplication;
    private static Activity sActivity;
    static RXSdkInitConfig sConfig;
    private static boolean sPrivacyAgreed;
    private static boolean sDisableSensitiveInfo;
    private static boolean sLogEnable = true;
    private static String sDistinctId;
    static RuiXueSdkCallback sCallback;
    private static RXSdkApi sApi = new RXSdkApi();

    /** A new application is a new process: no config, no accounts, no callback. */
    public static void onApplicationCreate(Application application) {
        sApplication = application;
        sConfig = null;
        sPrivacyAgreed = false;
        sLogEnable = true;
        sCallback = null;
        sApi = new RXSdkApi();
        log("onApplicationCreate " + application.getPackageName());
    }

    public static void attachBaseContext(Context context) {
        log("attachBaseContext");
    }

    public static void onCreate(Activity activity) {
        sActivity = activity;
        log("onCreate " + activity.getLocalClassName());
    }

    public static void onStart(Activity activity) {
        log("onStart " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        sActivity = activity;
        log("onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity.getLocalClassName());
    }

    public static void onStop(Activity activity) {
        log("onStop " + activity.getLocalClassName());
    }

    public static void onRestart(Activity activity) {
        log("onRestart " + activity.getLocalClassName());
    }

    public static void onDestroy(Activity activity) {
        if (sActivity == activity) {
            sActivity = null;
        }
        log("onDestroy " + activity.getLocalClassName());
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + TextUtils.join(",", permissions));
    }

    /** The application, or the current activity when none was handed on. */
    public static Context getContext() {
        return sApplication != null ? sApplication : sActivity;
    }

    public static void initialize(RXSdkInitConfig config) {
        String error = TextUtils.isEmpty(config.cpid) ? "cpid is empty" : null;
        for (String url : config.baseUrls) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                error = "not an http(s) base URL: " + url;
            }
        }
        if (error != null) {
            fail(config.callback, 1, error);
            return;
        }
        sConfig = config;
        log("initialize cpid=" + config.cpid + " baseUrls=" + config.baseUrls + " useDNS=" + config.useDNS
                + " usePrivacy=" + config.usePrivacy + " readSensitiveInfo=" + !sDisableSensitiveInfo);
        answer(() -> config.callback.onSuccess(json("cpid", config.cpid, "productid", config.productId,
                "channelid", config.channelId)));
    }

    public static String getFirstBaseUrl() {
        return sConfig == null || sConfig.baseUrls.isEmpty() ? "" : sConfig.baseUrls.get(0);
    }

    public static void setPrivacyAgree(PrivacyCallback callback) {
        sPrivacyAgreed = true;
        boolean inited = sConfig != null;
        answer(() -> callback.onPrivacyAgree(inited));
    }

    public static boolean isAgreedPrivacy() {
        return sPrivacyAgreed;
    }

    public static void disableReadSensitiveInfo(boolean disable) {
        sDisableSensitiveInfo = disable;
    }

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static String getDistinctId() {
        if (sDistinctId == null) {
            sDistinctId = UUID.randomUUID().toString();
        }
        return sDistinctId;
    }

    /** The object's top-level keys; text that is no JSON object gives an empty map. */
    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            log("jsonToMap: " + e.getMessage());
        }
        return map;
    }

    public static void syncAccounts(List<Map<String, String>> accounts) {
        log("syncAccounts " + accounts);
    }

    public static void setRuiXueSdkCallback(RuiXueSdkCallback callback) {
        sCallback = callback;
    }

    public static RXSdkApi getRXSdkApi() {
        return sApi;
    }

    public static void logout(OnLogoutCallback callback) {
        sApi.logout(callback);
    }

    public static boolean loginOpenidExpireInvalid() {
        return !sApi.isLoggedIn();
    }

    public static void exitApp(Activity activity, OnAppExitCallback callback) {
        new DialogView(activity, "exitApp", new JSONObject(), () -> callback.onExitConfirm(""), null).show();
    }

    /** Runs at once on the main thread, else is posted to it. */
    public static void answer(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void fail(RXJSONCallback callback, int code, String msg) {
        answer(() -> callback.onFailed(json("code", code, "msg", msg)));
    }

    /** A JSON object of key, value pairs; maps and lists become JSON objects and arrays. */
    public static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], JSONObject.wrap(pairs[i + 1]));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    public static void log(String msg) {
        if (sLogEnable) {
            Log.i(TAG, msg);
        }
    }
}
