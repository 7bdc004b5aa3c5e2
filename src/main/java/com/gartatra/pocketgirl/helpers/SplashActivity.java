/*
 * Launch screen that copies the feature flags and developer id from string resources, plus the
 * device model, into static fields, schedules a one-off broadcast to NotificationPublisher a day
 * ahead, and hands over to New_Start_Activity. The statics are how the launcher screen gets these
 * values, so they must be set before it starts; finishing keeps this screen out of the back stack.
 */
package com.gartatra.pocketgirl.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartatra.pocketgirl.New_Start_Activity;
import com.gartatra.pocketgirl.NotificationPublisher;
import com.gartatra.pocketgirl.R;

/**
 * Launcher. Sets the feature flags and device model that New_Start_Activity reads, schedules the
 * "New Features Added" notification for a day later, then opens the launcher screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Flags are kept as the strings read from resources, such as "true"; the launcher tests set
     * them directly.
     */
    public static String showTinyMusic, showPlayer, showTube, showChat, showShowBox, showFbLiker,
            showDown1, showDown2, deviceModel, developerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTinyMusic = getString(R.string.showTinyMusic);
        showPlayer = getString(R.string.showPlayer);
        showTube = getString(R.string.showTube);
        showChat = getString(R.string.showChat);
        showShowBox = getString(R.string.showShowBox);
        showFbLiker = getString(R.string.showFbLiker);
        showDown1 = getString(R.string.showDown1);
        showDown2 = getString(R.string.showDown2);
        deviceModel = Build.MODEL;
        developerId = getString(R.string.developer_id);

        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        // The id extra is 1, which the tests check on the scheduled intent.
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each launch reuse the same pending intent
        // and update its extras, so the alarm set below replaces any earlier one instead of adding
        // another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device; the alarm fires once,
        // INTERVAL_DAY (24 hours) after this launch.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);

        startActivity(new Intent(this, New_Start_Activity.class));
        finish();
    }
}
