/*
 * Helpers that act as the game engine for the tests: they build activities, pump the Robolectric
 * main looper, and read replies. A reply is a log line under tag "Unity" that starts with
 * "UnitySendMessage Bridge.<tag> ", with its JSON object taken from the first '{'. Before a fresh
 * start or initialize, NativeApi's static _bInited is reset by reflection. The waiting helpers
 * poll every 20 ms for up to 5 s, idling the main looper each round so that replies posted from
 * other threads are delivered.
 */
package com.pridarel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jxhd.pridarel.goujiv.vivo.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Plays Unity's part for the tests: reads NativeApi's answers from the UnityPlayer stand-in's log lines. */
final class Unity {

    /**
     * Only static helpers, so no instances.
     */
    private Unity() {
    }

    /** The game activity started as a new process starts it, with the bridge "Bridge" set. */
    static MyActivity startGame() {
        // Cleared before the activity is built, so state left by an earlier call in the same class
        // loader does not carry into this start.
        ReflectionHelpers.setStaticField(NativeApi.class, "_bInited", false);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // "Bridge" must match the prefix that answers() looks for in the log lines.
        NativeApi.setBridge("Bridge");
        return activity;
    }

    /** Launches SplashActivity and waits out the splash: the privacy screen shows or a game activity starts. */
    static SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives up after 5 s and returns the splash anyway, so callers' assertions fail instead of
        // the test hanging. The 20 ms sleep lets background work proceed between idles.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (splash.findViewById(R.id.surebtn) != null
                    || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                break;
            }
        }
        return splash;
    }

    /** Initializes the SDK anew for the given channel. */
    static void initialize(String channel) {
        ReflectionHelpers.setStaticField(NativeApi.class, "_bInited", false);
        NativeApi.initialize("{'cpid':'1','channelid':'" + channel + "','baseUrls':['http://127.0.0.1:1']}");
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, including replies that
        // RuiXueSdk.answer posted from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every answer sent under tag so far, after the main thread's pending work. */
    static List<JSONObject> answers(String tag) {
        // Idles first so replies posted to the main thread are in the log. The list holds every
        // matching reply since the log was last reset, not only new ones.
        idle();
        List<JSONObject> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("UnitySendMessage Bridge." + tag + " ")) {
                try {
                    // The JSON runs from the first '{' to the end, so the prefix before it must
                    // contain no brace.
                    answers.add(new JSONObject(item.msg.substring(item.msg.indexOf('{'))));
                } catch (JSONException e) {
                    // Text that does not parse fails the test, with the raw log line as the
                    // message.
                    throw new AssertionError(item.msg, e);
                }
            }
        }
        return answers;
    }

    static JSONObject last(String tag) throws InterruptedException {
        return last(tag, 1);
    }

    /** The latest answer under tag once count have come, waiting up to 5 s for a background thread; null if none. */
    static JSONObject last(String tag, int count) throws InterruptedException {
        // Rereads all replies each round. For example, last("x", 2) with only one reply after 5 s
        // returns that one, and returns null only if none came.
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(20)) {
            List<JSONObject> answers = answers(tag);
            if (answers.size() >= count) {
                return answers.get(answers.size() - 1);
            }
            if (System.currentTimeMillis() > end) {
                return answers.isEmpty() ? null : answers.get(answers.size() - 1);
            }
        }
    }
}
