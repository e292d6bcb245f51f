package com.pridarel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Plays Unity's part for the tests: reads NativeApi's answers from the UnityPlayer stand-in's log lines. */
final class Unity {

    private Unity() {
    }

    /** The game activity started as a new process starts it, with the bridge "Bridge" set. */
    static MyActivity startGame() {
        ReflectionHelpers.setStaticField(NativeApi.class, "_bInited", false);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        NativeApi.setBridge("Bridge");
        return activity;
    }

    /** Initializes the SDK anew for the given channel. */
    static void initialize(String channel) {
        ReflectionHelpers.setStaticField(NativeApi.class, "_bInited", false);
        NativeApi.initialize("{'cpid':'1','channelid':'" + channel + "','baseUrls':['http://127.0.0.1:1']}");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every answer sent under tag so far, after the main thread's pending work. */
    static List<JSONObject> answers(String tag) {
        idle();
        List<JSONObject> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("UnitySendMessage Bridge." + tag + " ")) {
                try {
                    answers.add(new JSONObject(item.msg.substring(item.msg.indexOf('{'))));
                } catch (JSONException e) {
                    throw new AssertionError(item.msg, e);
                }
            }
        }
        return answers;
    }

    /** The latest answer under tag, waiting up to 5 s for a background thread to send it; null if none. */
    static JSONObject last(String tag) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(20)) {
            List<JSONObject> answers = answers(tag);
            if (!answers.isEmpty()) {
                return answers.get(answers.size() - 1);
            }
            if (System.currentTimeMillis() > end) {
                return null;
            }
        }
    }
}
