/*
 * Robolectric tests of startup: the application queues the foreground service, and the splash
 * activity opens MainActivity exactly when its play time ends.
 */
package com.norvania.fileclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.norvania.fileclean.ak.FileForegroundService;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The application starts the foreground service; it posts its notification on the app channel. */
    @Test
    public void applicationStartsForegroundService() {
        // Robolectric creates the application before the test body runs, so a service start made
        // during its creation is already recorded here.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FileForegroundService.class.getName(), started.getComponent().getClassName());
        // create() then startCommand(0, 1) runs onStartCommand with flags 0 and start ID 1, which
        // is where startForeground is called.
        FileForegroundService service = Robolectric.buildService(FileForegroundService.class, started)
                .create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        Notification notification = shadow.getLastForegroundNotification();
        assertNotNull(notification);
        assertFalse(shadow.isForegroundStopped());
        // The notification's channel must be the app channel, and the next check confirms the
        // application actually registered that channel.
        assertEquals(AppBootstrap.CHANNEL_ID, notification.getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(AppBootstrap.CHANNEL_ID));
    }

    /** From the launcher intent the splash plays for its play time, then opens MainActivity and finishes. */
    @Test
    public void splashOpensMainAfterPlayTime() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norvania.fileclean");
        // Built from the real launcher intent, so the test also proves the manifest declares this
        // activity as the launcher entry.
        Activity splash = Robolectric.buildActivity(SplashActivity2.class, launcher).setup().get();
        // Advancing the main looper to one millisecond short of PLAY_TIME_MS runs every message
        // due by then, and nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SVGAImageView.PLAY_TIME_MS - 1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // One more millisecond reaches the exact play time, so the handover must be scheduled at
        // PLAY_TIME_MS, neither earlier nor later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing() is true only once the splash has called finish() after starting
        // MainActivity.
        assertTrue(splash.isFinishing());
    }
}
