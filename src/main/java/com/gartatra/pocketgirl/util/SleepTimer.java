/*
 * Single shared instance that saves the stop time in the sleep_timer preferences under sleep_time;
 * saving 0 clears the timer.
 */
package com.gartatra.pocketgirl.util;

import android.content.Context;

/**
 * Holds the time at which the music should stop; 0 means no timer is set.
 */
public class SleepTimer {

    public static final String PREFS = "sleep_timer";
    public static final String KEY_SLEEP_TIME = "sleep_time";
    private static final SleepTimer instance = new SleepTimer();

    public static SleepTimer getInstance() {
        return instance;
    }

    public void setSleepTime(Context context, long time) {
        // apply writes to disk in the background, so the call returns before the value is saved,
        // though reads in this process see it at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_SLEEP_TIME, time).apply();
    }
}
