/*
 * Stand-in for the AppsFlyer attribution (ad) service: it keeps the listener and reports no
 * conversion data.
 */
package net.lorrivel;

import android.app.Application;
import android.content.Context;

public class AppsFlyerTracker {
    private static AppsFlyerTracker instance;
    private ConversionListener listener;

    public static synchronized AppsFlyerTracker getInstance() {
        if (instance == null) {
            instance = new AppsFlyerTracker();
        }
        return instance;
    }

    public void init(String devKey, ConversionListener listener, Context context) {
        this.listener = listener;
    }

    public void init(Application application) {
    }
}
