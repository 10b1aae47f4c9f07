/*
 * Stand-in for the Cocos engine's bridge to the game's script; the engine and the script are not
 * rebuilt. sendToNative plays the script's part, and what goes to the script is written to the log.
 */
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {

    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    // A message from the script, handed to the callback that was set, as the engine does.
    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }

    public static void sendToScript(String arg0) {
        Log.i("JsbBridge", arg0);
    }

    public static void sendToScript(String arg0, String arg1) {
        // Logs both joined by a space; the engine passes them to the script separately.
        Log.i("JsbBridge", arg0 + " " + arg1);
    }
}
