package net.lorrivel;

import android.util.Log;

import file.music.appmanager.free.App;

/**
 * All output goes under App.TAG, with the caller's tag inside the message, for example "logd:
 * scanJunkApps:...".
 */
public class LogUtil {
    public static void logDebug(String TAG, String msg) {
        Log.d(App.TAG, "logd: " + TAG + ":" + msg);
    }

    public static void logError(String TAG, String msg) {
        Log.e(App.TAG, "logd: " + TAG + ":" + msg);
    }

}
