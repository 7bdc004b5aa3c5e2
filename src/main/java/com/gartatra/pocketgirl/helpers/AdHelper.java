/*
 * Logs under the tag AdHelper each point where an interstitial ad would show, and shows nothing.
 */
package com.gartatra.pocketgirl.helpers;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the interstitial ad network: no ad network is rebuilt here, so it only logs where
 * an ad would show. It touches no network.
 */
public class AdHelper {

    public static void show(Context context) {
        Log.d("AdHelper", "interstitial ad would show now");
    }
}
