/*
 * Stand-in for starting the Firebase services: there is nothing to start here.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
