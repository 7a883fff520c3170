/*
 * Writes debug and error logs under the app-wide tag, with the caller's tag moved into the message
 * text.
 */
package net.lorrivel;

import android.util.Log;

import file.music.appmanager.free.App;

public class LogUtil {
    public static void logDebug(String tag, String msg) {
        Log.d(App.TAG, "logd: " + tag + ":" + msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(App.TAG, "logd: " + tag + ":" + msg);
    }

}
