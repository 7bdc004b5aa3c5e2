/*
 * Started service that stops itself when it receives ACTION_STOP and otherwise keeps running;
 * binding returns null, so clients cannot bind to it.
 */
package com.gartatra.pocketgirl.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The music player's service. The action ACTION_STOP, sent when the sleep timer fires, stops it.
 */
public class MusicService extends Service {

    public static final String ACTION_STOP = "com.gartatra.pocketgirl.ACTION_STOP";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
        }
        // START_NOT_STICKY means the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
