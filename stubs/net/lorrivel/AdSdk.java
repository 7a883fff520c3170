/*
 * Stand-in for the store install-referrer service: the service is not available here, which it
 * answers through the callback (onError(1)).
 */
package net.lorrivel;

import android.content.Context;

public class AdSdk {
    public static final int SERVICE_UNAVAILABLE = 1;

    public static AdSdk getInstance(Context context) {
        return new AdSdk();
    }

    public AdSdk init() {
        return this;
    }

    public void setCallback(AdCallback callback) {
        callback.onError(SERVICE_UNAVAILABLE);
    }

    public ReferrerData getReferrer() {
        return null;
    }

    public void release() {
    }
}
