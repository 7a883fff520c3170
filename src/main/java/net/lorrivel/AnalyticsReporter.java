/*
 * Static shortcuts send a passive event through the shared Analytics instance built from the App
 * context.
 */
package net.lorrivel;

import file.music.appmanager.free.App;

public class AnalyticsReporter {
    public static void logEvent(String event) {
        Analytics.getInstance(App.getInstance()).logEvent(event, "");
    }

    public static void logEvent(String event, String extra) {
        Analytics.getInstance(App.getInstance()).logEvent(event, extra);
    }
}
