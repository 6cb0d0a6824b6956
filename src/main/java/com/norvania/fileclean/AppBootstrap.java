package com.norvania.fileclean;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * App-wide setup run from FileCleanApplication: the notification channel of the foreground
 * service.
 */
public class AppBootstrap {

    public static final String CHANNEL_ID = "file_clean_service";

    public static void init(Application app) {
        // Channels exist from API 26; before that notifications need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                app.getString(R.string.service_channel_name), NotificationManager.IMPORTANCE_LOW);
            app.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
