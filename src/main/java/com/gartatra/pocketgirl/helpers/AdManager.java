/*
 * Static holder for the launcher's screens: two layout fields that one screen sets and others
 * read, and banner and native ad loads that only write a debug log.
 */
package com.gartatra.pocketgirl.helpers;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the banner and native ad network: no ad network is rebuilt here, so the loads only
 * log. The launcher's ad grid and clock layout are held here for its screens.
 */
public class AdManager {

    /**
     * Static, so each keeps the last launcher's view until replaced; the tests read them to check
     * the grid's visibility and the clock's animation.
     */
    public static LinearLayout mainGrid;
    public static LinearLayout clockLayout;

    public static void load(Context context, LinearLayout adLayout) {
        Log.d("AdManager", "banner ad would load into " + adLayout);
    }

    public static void loadNativeAd(Context context, LinearLayout adLayout, int nativeViewId) {
        Log.d("AdManager", "native ad would load into view " + nativeViewId);
    }
}
