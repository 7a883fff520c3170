/*
 * Stand-in for the support library's ContextCompat permission check, under the app's name.
 */
package net.lorrivel;

import android.content.Context;

public class ContextHelper {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
