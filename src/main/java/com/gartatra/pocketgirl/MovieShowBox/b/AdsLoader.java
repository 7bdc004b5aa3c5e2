/*
 * Logs under the tag AdsLoader when an ad would load for a screen and when it would be freed; it
 * loads nothing.
 */
package com.gartatra.pocketgirl.MovieShowBox.b;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ShowBox screens' ad loader: no ad network is rebuilt here, so it only logs what
 * it would load and free. It touches no network.
 */
public class AdsLoader {

    public AdsLoader(Activity activity) {
        // getLocalClassName names the activity relative to the app's package.
        Log.d("AdsLoader", "ads would load for " + activity.getLocalClassName());
    }

    public static AdsLoader create(Activity activity) {
        return new AdsLoader(activity);
    }

    public void destroy() {
        Log.d("AdsLoader", "ads would be freed");
    }
}
