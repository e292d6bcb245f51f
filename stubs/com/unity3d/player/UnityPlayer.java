/*
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here. UnitySendMessage hands a
 * message to a script's method on a game object; this stand-in writes it to the Android log under
 * the tag "Unity" instead, so that a run or a test can read every answer.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * The line is logged at once on the calling thread; Unity instead queues the message for its
     * own thread.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
