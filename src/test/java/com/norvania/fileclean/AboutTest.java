/*
 * Robolectric test of the about screen. It checks the title and version texts, then checks that
 * each link starts WebPageActivity, which shows the link's title and loads its URL.
 */
package com.norvania.fileclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the link and builds WebPageActivity from the intent that click started, so the page
     * is checked with exactly the extras the about screen sent.
     */
    private static void assertPage(Activity about, int link, int title, String url) {
        about.findViewById(link).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebPageActivity.class, next).setup().get();
        assertEquals(about.getString(title), text(page, R.id.bg));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.ir)).getLastLoadedUrl());
    }

    /** Shows the version text and the app info with the manifest's version (none for an unknown app); each link opens its page. */
    @Test
    public void showsVersionAndOpensBothPages() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.a2), text(about, R.id.bg));
        // Expects the app-info text followed by the version name and, in parentheses, the version
        // code reported to the test.
        assertEquals(about.getString(R.string.app_info) + " 1.0 (1)", text(about, R.id.in));
        // An unknown package gives an empty string rather than an exception.
        assertEquals("", PackageHelper.getAppInfo("no.such.app"));
        assertPage(about, R.id.i_, R.string.bz, "https://sites.example/view/app-about/home");
        assertPage(about, R.id.ie, R.string.d1, "https://sites.example/view/app-terms/home");
    }
}
