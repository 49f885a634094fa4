/*
 * Stand-in for the Unity engine's player class, the host that loads these plug-ins. The engine is
 * not rebuilt here: UnitySendMessage only logs what the game would be sent.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }
}
