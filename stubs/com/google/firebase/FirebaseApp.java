/*
 * Stand-in for starting the Firebase services: there is nothing to start here.
 */
package net.lorrivel;

import android.content.Context;

public class FirebaseInitializer {
    public static void init(Context context) {
    }
}
