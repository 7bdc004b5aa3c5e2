/*
 * Posts a fixed "new features" notification whenever this receiver gets a broadcast. The
 * notification id comes from the NOTIFICATION_ID extra, or 0 when absent, so a repeated id
 * replaces the earlier notification. Tapping it opens SplashActivity and auto-cancel then removes
 * it.
 */
package com.gartatra.pocketgirl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.gartatra.pocketgirl.helpers.SplashActivity;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra keys for the broadcast intent; onReceive reads only NOTIFICATION_ID.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        Intent notificationIntent = new Intent(context, SplashActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every delivery update the same pending
        // intent instead of creating a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        Notification notification = mBuilder.setAutoCancel(true).setContentIntent(contentIntent)
                .setContentTitle("New Features Added")
                .setContentText("Please Check New Features Available Click here...")
                .setPriority(Notification.PRIORITY_LOW)
                .setSmallIcon(R.drawable.fb_icona)
                .setTicker("ticker message").setWhen(System.currentTimeMillis())
                .build();
        notificationManager.notify(id, notification);
    }
}
