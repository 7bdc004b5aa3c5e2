package com.gartatra.pocketgirl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartatra.pocketgirl.main.MusicService;
import com.gartatra.pocketgirl.util.SleepTimer;

/**
 * Broadcast receiver that stops playback when the sleep timer alarm is triggered.
 */
public class SleepTimerReceiver extends BroadcastReceiver {

    /**
     * The stored time is reset to 0L before the service is asked to stop, so once the alarm has
     * fired the timer no longer holds the old time.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Clear the sleep timer
        SleepTimer.getInstance().setSleepTime(context, 0L);

        // Stop the music service
        Intent stopIntent = new Intent(context, MusicService.class);
        stopIntent.setAction(MusicService.ACTION_STOP);
        context.startService(stopIntent);

    }
}
