/*
 * Stand-in for the advertising id service: there is no advertising id here.
 */
package net.lorrivel;

import android.content.Context;

public class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(Context context) {
        return null;
    }
}
