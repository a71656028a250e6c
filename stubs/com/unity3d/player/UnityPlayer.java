// Stand-in for Unity's engine: logs each message that the game's scripts would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Logs instead of calling the GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
