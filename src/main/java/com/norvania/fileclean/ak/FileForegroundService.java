/*
 * A started, unbound service. Each start command builds a notification on AppBootstrap.CHANNEL_ID
 * and moves the service to the foreground with it.
 */
package com.norvania.fileclean.ak;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.norvania.fileclean.AppBootstrap;
import com.norvania.fileclean.R;

/**
 * Service that keeps the app in the foreground with a notification on AppBootstrap's channel.
 */
public class FileForegroundService extends Service {

    /**
     * The same ID is used on every start, so repeated start commands update one notification
     * instead of adding more.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * startForegroundService on API 26+, startService before.
     */
    public static void start(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, FileForegroundService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 a notification is shown only on a channel that already exists, so
        // AppBootstrap must create CHANNEL_ID before this runs.
        Notification notification = new NotificationCompat.Builder(this, AppBootstrap.CHANNEL_ID)
            .setSmallIcon(R.drawable.fx)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.service_notification_text))
            .build();
        // After startForegroundService, the service must call this soon, or the system stops the
        // app.
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which onStartCommand never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
