/*
 * Logs under the tag AppInitializer where the ad SDK would start for a screen's ad layout; nothing
 * is started.
 */
package com.gartatra.pocketgirl.helpers;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad SDK's start-up: no ad network is rebuilt here, so it only logs.
 */
public class AppInitializer {

    public static void init(Context context, LinearLayout adLayout) {
        Log.d("AppInitializer", "ad SDK would start for " + adLayout);
    }
}
