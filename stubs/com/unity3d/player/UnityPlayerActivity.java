/*
 * Stand-in for the Unity engine's UnityPlayerActivity, which is not rebuilt here: a plain Activity
 * for the game activity to extend. The real one hosts the engine's view.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * No overrides here, so super.onCreate and the other lifecycle calls run plain Activity code,
 * while Unity's version creates and drives its player in them.
 */
public class UnityPlayerActivity extends Activity {
}
