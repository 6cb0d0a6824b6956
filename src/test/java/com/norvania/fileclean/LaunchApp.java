/*
 * Seeds four typed files, builds the splash from the package's launcher intent and advances the
 * looper by the splash animation time. It then builds MainActivity from the intent the splash
 * started and prints what is visible, asserting nothing.
 */
package com.norvania.fileclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start, not a test: seeds a few files, launches the app from its launcher intent, lets the
 * splash finish and prints the screen it lands on. Run with mvn -B -q test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Seed.mediaIndex();
        Seed.file("DCIM/beach.jpg", 2048, "image/jpeg");
        Seed.file("Music/song.mp3", 4096, "audio/mpeg");
        Seed.file("Documents/notes.pdf", 1024, "application/pdf");
        Seed.file("Download/tool.apk", 8192, "application/vnd.android.package-archive");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norvania.fileclean");
        Activity splash = Robolectric.buildActivity(SplashActivity2.class, launcher).setup().get();
        // Advancing the looper by PLAY_TIME_MS runs callbacks scheduled within the splash
        // animation's span, so its next activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SVGAImageView.PLAY_TIME_MS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives MainActivity 2 s of looper time to run its posted startup work before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("On screen: " + main.getClass().getName());
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print as well; hidden and empty views are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Walks the view tree depth first, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
