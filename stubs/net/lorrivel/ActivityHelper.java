/*
 * Stand-in for the support library's ActivityCompat permission request, under the app's name.
 */
package net.lorrivel;

import android.app.Activity;

public class ActivityHelper {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
