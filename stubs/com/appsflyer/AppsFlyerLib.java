/*
 * Stand-in for the AppsFlyer attribution (ad) service: it keeps the listener and reports no
 * conversion data.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class AppsFlyerLib {
    private static AppsFlyerLib instance;
    private AppsFlyerConversionListener listener;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
    }

    public void startTracking(Application application) {
    }
}
