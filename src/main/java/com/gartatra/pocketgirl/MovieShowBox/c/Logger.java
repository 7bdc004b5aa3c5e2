/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package com.gartatra.pocketgirl.MovieShowBox.c;

import android.util.Log;

/**
 * Debug log of the ShowBox screens.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
