package net.lorrivel;

import android.app.Activity;

public class ActivityChecker {
    /**
     * Alive means neither finishing nor destroyed, so a dialog may still be shown or dismissed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
