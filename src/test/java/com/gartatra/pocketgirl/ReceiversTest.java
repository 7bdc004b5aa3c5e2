/*
 * Checks two broadcast receivers by sending each an explicit broadcast on the test application and
 * idling the main looper, so onReceive has run before the assertions. One test reads back the
 * notification posted under the id given in the intent. The other seeds the sleep-timer preference
 * and follows the service intent the receiver starts into a real MusicService command.
 */
package com.gartatra.pocketgirl;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.gartatra.pocketgirl.helpers.SplashActivity;
import com.gartatra.pocketgirl.main.MusicService;
import com.gartatra.pocketgirl.util.SleepTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void broadcastPostsNotificationThatOpensSplash() {
        // The extra 7 is the id the notification is fetched by below. Another id would make
        // getNotification return null.
        app.sendBroadcast(new Intent(app, NotificationPublisher.class).putExtra(NotificationPublisher.NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("New Features Added", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Please Check New Features Available Click here...", notification.extras.getString(Notification.EXTRA_TEXT));
        // contentIntent is a PendingIntent, and its saved intent shows which activity a tap opens.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sleepTimerClearsTimeAndStopsMusic() {
        SharedPreferences prefs = app.getSharedPreferences(SleepTimer.PREFS, Context.MODE_PRIVATE);
        prefs.edit().putLong(SleepTimer.KEY_SLEEP_TIME, 12345L).commit();

        app.sendBroadcast(new Intent(app, SleepTimerReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        // Reading with default -1 tells apart three outcomes: the receiver wrote 0, left 12345, or
        // removed the key.
        assertEquals(0L, prefs.getLong(SleepTimer.KEY_SLEEP_TIME, -1));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), stop.getComponent().getClassName());
        assertEquals(MusicService.ACTION_STOP, stop.getAction());
        // The started intent is only recorded, so the service is built and given the command by
        // hand. ACTION_STOP must make it stop itself.
        MusicService service = Robolectric.buildService(MusicService.class, stop).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
