/*
 * Stand-in for the Unity engine that hosts this plug-in. Only UnitySendMessage is here, which the
 * Google login calls: it logs the game object, method and message that the game would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String objectName, String methodName, String message) {
        Log.i("Unity", objectName + "." + methodName + "(" + message + ")");
    }
}
