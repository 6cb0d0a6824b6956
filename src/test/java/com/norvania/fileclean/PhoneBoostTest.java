/*
 * Robolectric tests for the phone-boost screen. setUp installs three fake packages, one flagged as
 * a system app, with APK files that Seed writes at 1, 5 and 3 MB. It then builds JunkCleanActivity
 * and pumps the main looper until view bn is GONE. Tests read rows of list bm, toggle a row
 * checkbox or select-all bl, press bj, and open BoosterResultActivity with the started intent to
 * read its text. Static state that outlives one activity, MainActivity.showScoreDialog and
 * CleanHelper.instance, is reset first so each test starts alike.
 */
package com.norvania.fileclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {

    private JunkCleanActivity activity;

    @Before
    public void setUp() throws Exception {
        MainActivity.showScoreDialog = false;
        // Cleared so no instance built by an earlier test carries over into this one.
        CleanHelper.instance = null;
        app("a.sys", "Aaa System", 1, ApplicationInfo.FLAG_SYSTEM);
        app("b.beta", "Beta", 5, 0);
        app("c.alpha", "Alpha", 3, 0);
        activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        // At most 100 rounds of a 20 ms sleep and a looper idle, about two seconds in all; the
        // sleep gives background work time to post to the main looper before idle runs what it
        // posted.
        for (int i = 0; i < 100 && view(R.id.bn).getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void app(String pkg, String label, int mb, int flags) throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = flags;
        pi.applicationInfo.enabled = true;
        // mb << 20 turns megabytes into bytes, so 5 gives 5,242,880 bytes; both source paths name
        // the same file.
        pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir =
                Seed.file(pkg + ".apk", mb << 20, null).getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ViewGroup row(int i) {
        return (ViewGroup) ((ViewGroup) view(R.id.bm)).getChildAt(i);
    }

    private boolean checked(int i) {
        // Idling first applies any update a click posted before the checkbox state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((CheckBox) row(i).findViewById(R.id.app_check)).isChecked();
    }

    private void assertSelection(String count, int mb) {
        assertEquals(count, text(activity.getWindow().getDecorView(), R.id.gu));
        // The label is string cg followed directly by the total and "MB", with no space, so 5
        // gives cg + "5MB".
        assertEquals(activity.getString(R.string.cg) + mb + "MB", text(activity.getWindow().getDecorView(), R.id.gt));
    }

    private Intent clean() {
        view(R.id.bj).performClick();
        // Returns null when the click started no activity, which the select-all test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String result(Intent intent) {
        Activity a = Robolectric.buildActivity(BoosterResultActivity.class, intent).setup().get();
        return ((TextView) a.findViewById(R.id.booster_result_text)).getText().toString();
    }

    /** User apps (not the system one) are listed by name with their MB; unchecking one and cleaning passes its MB. */
    @Test
    public void listsAppsAndCleansTheSelected() {
        // The system-flagged a.sys is left out, leaving two rows, and Alpha comes before Beta even
        // though Beta was installed first.
        assertEquals(2, ((ViewGroup) view(R.id.bm)).getChildCount());
        assertEquals("Alpha", text(row(0), R.id.app_name));
        assertEquals("3 MB", text(row(0), R.id.app_size));
        assertEquals("Beta", text(row(1), R.id.app_name));
        assertEquals("5 MB", text(row(1), R.id.app_size));
        // The total of all listed apps, 3 + 5 = 8.
        assertEquals("8MB", text(activity.getWindow().getDecorView(), R.id.b3));
        assertSelection("2", 8);
        row(0).findViewById(R.id.app_check).performClick();
        assertFalse(checked(0));
        assertSelection("1", 5);
        // With Alpha unchecked, only Beta's 5 MB reach the result screen.
        assertEquals("5 MB freed", result(clean()));
        assertTrue(MainActivity.showScoreDialog);
        assertTrue(activity.isFinishing());
    }

    /** Select-all off: none, clean only toasts; on: all, clean (already scored: no dialog); no extra: fallback. */
    @Test
    public void selectAllOffThenOn() {
        view(R.id.bl).performClick();
        assertSelection("0", 0);
        assertFalse(checked(1));
        assertNull(clean());
        // With nothing selected, clean starts no activity, shows toast bc instead and leaves
        // showScoreDialog false.
        assertEquals(activity.getString(R.string.bc), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.showScoreDialog);
        view(R.id.bl).performClick();
        assertSelection("2", 8);
        assertTrue(checked(1));
        // Setting this preference makes the next clean leave showScoreDialog false.
        PrefsHelper.setBoolean(activity, "KEY_IS_SCORE", true);
        assertEquals("8 MB freed", result(clean()));
        // An intent with no extra makes the result screen fall back to boost_done.
        assertEquals(activity.getString(R.string.boost_done),
                result(new Intent(activity, BoosterResultActivity.class)));
        assertFalse(MainActivity.showScoreDialog);
    }

    /** Paused before the list has loaded and resumed, the screen still shows the list. */
    @Test
    public void pausedBeforeListLoads() {
        List<Runnable> queued = new ArrayList<>();
        // Background tasks are collected instead of run, so the list load is held until after
        // pause and resume.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<JunkCleanActivity> c = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        c.pause().resume();
        queued.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        activity = c.get();
        assertEquals(View.GONE, view(R.id.bn).getVisibility());
        assertEquals(2, ((ViewGroup) view(R.id.bm)).getChildCount());
    }
}
