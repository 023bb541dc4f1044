/*
 * Stand-in for the Google Analytics tracker (see GoogleAnalytics in this folder): it logs each hit and sends nothing.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.d(GoogleAnalytics.TAG, "hit " + hit);
    }
}
