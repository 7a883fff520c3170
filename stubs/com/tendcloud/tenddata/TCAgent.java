/*
 * Stand-in for the TalkingData analytics service: logs each event and page it is given and sends
 * nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
        Log.d(TAG, "onEvent " + eventId + " " + label + " " + params);
    }

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d(TAG, "onPageEnd " + page);
    }
}
