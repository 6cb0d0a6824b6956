/*
 * Tests MainActivity's tabs, storage-permission flow, rating dialog, two-press exit and drawer
 * navigation, plus PermissionHelper's rationale handling when a fragment is the host. setUp resets
 * the static flags on MainActivity and AdManager that the tests set and read. The outcome of the
 * permission flow is observed through two side effects: a broadcast with the HistoryFragment
 * action, and AdManager's adLoaded flag. Dialog buttons are pressed through press, which idles the
 * looper so their handlers finish before the next check.
 */
package com.norvania.fileclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * WRITE_EXTERNAL_STORAGE is the only permission these tests grant or expect to be requested.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] PERMS = {WRITE};
    /**
     * The application shadow holds both the permission grants and the record of sent broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Seed.mediaIndex();
        MainActivity.scoreDialogEnabled = true;
        MainActivity.showScoreDialog = false;
        MainActivity.boosterResultShown = false;
        MainActivity.junkResultShown = false;
        AdManager.getInstance().adLoaded = false;
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during startup, such as dialogs and permission requests, before the
        // test reads them.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean historySent() {
        // Looks through every broadcast the application has sent so far, so once it is true it
        // stays true for the test.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.norvania.fileclean.history.HistoryFragment".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static Intent click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity pops the queue and returns null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The tabs show both page titles, and page 1 colours the menu button. */
    @Test
    public void tabsAndPageColour() {
        MainActivity activity = launch();
        // The first child of view ip holds one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ip)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        assertEquals("Categories", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Recent files", ((TextView) strip.getChildAt(1)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.io);
        pager.setCurrentItem(1);
        // Page 1 paints the menu button with colour b6, and going back to page 0 sets it to 0,
        // which is fully transparent.
        assertEquals(activity.getResources().getColor(R.color.b6),
                ((ColorDrawable) activity.menuButton.getBackground()).getColor());
        pager.setCurrentItem(0);
        assertEquals(0, ((ColorDrawable) activity.menuButton.getBackground()).getColor());
    }

    /** Granted at start: the history broadcast goes out and the ad loads, with no request. */
    @Test
    public void grantedAtStart() {
        // Granting before launch means the activity finds the permission already held and makes no
        // request.
        shadowOf(app).grantPermissions(WRITE);
        MainActivity activity = launch();
        assertTrue(historySent());
        assertTrue(AdManager.getInstance().adLoaded);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    /** Not granted: request 100; a denial shows the dialog, whose OK asks again, and a grant sends the broadcast. */
    @Test
    public void deniedThenGrantedFromDialog() {
        MainActivity activity = launch();
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, first.requestCode);
        assertEquals(WRITE, first.requestedPermissions[0]);
        assertFalse(historySent());
        // Feeds a denial straight into the callback, bypassing the system dialog.
        activity.onRequestPermissionsResult(100, PERMS, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.c9), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.c8), shadowOf(dialog).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object shows the OK button made a second request rather than leaving the
        // first one.
        assertNotSame(first, again);
        assertEquals(100, again.requestCode);
        assertFalse(historySent());
        // The grant is recorded before the result is delivered, so the activity's own checks agree
        // with the GRANTED result.
        shadowOf(app).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(100, PERMS, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(historySent());
        assertTrue(AdManager.getInstance().adLoaded);
    }

    /** When a rationale is due, it shows instead of the request; its OK makes the request. */
    @Test
    public void rationaleBeforeRequest() {
        // With a rationale due, launch shows RationaleDialogFragment and holds back the request
        // until its OK.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        MainActivity activity = launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.getFragmentManager().findFragmentByTag("RationaleDialogFragment")
                instanceof RationaleDialogFragment);
        assertEquals(activity.getString(R.string.home_permission_rationale),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** The score dialog shows on resume after a clean; rating stores KEY_IS_SCORE, which stops it. */
    @Test
    public void scoreDialogUntilRated() {
        shadowOf(app).grantPermissions(WRITE);
        // Set before launch so the dialog appears during the first resume.
        MainActivity.showScoreDialog = true;
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.home_score_title), shadowOf(dialog).getTitle().toString());
        assertFalse(PrefsHelper.getBoolean(activity, "KEY_IS_SCORE", false));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(PrefsHelper.getBoolean(activity, "KEY_IS_SCORE", false));
        // The flag is set again so that only the stored KEY_IS_SCORE can explain why the second
        // launch shows no new dialog.
        MainActivity.scoreDialogEnabled = true;
        launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Back shows the toast and stays; again after over 2 s (wall clock) it stays; a quick second press leaves. */
    @Test
    public void twoBackPressesLeave() throws InterruptedException {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.a6), ShadowToast.getTextOfLatestToast());
        // 2100 ms of real time passes the 2 s window, which is measured by the wall clock and not
        // by the looper, so this press counts as a first press again.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press follows the previous one at once, inside the window, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Each drawer entry and the menu button open their screen; feedback mails with the subject. */
    @Test
    public void drawerEntries() {
        MainActivity activity = launch();
        PackageInfo store = new PackageInfo();
        // A fake Play Store package is installed so that the g7 entry's intent can target it.
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        assertEquals(store.packageName, click(activity, R.id.g7).getPackage());
        Intent mail = click(activity, R.id.g3);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.be), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(AboutActivity.class.getName(), target(click(activity, R.id.g2)));
        assertEquals(JunkCleanActivity.class.getName(), target(click(activity, R.id.e4)));
        assertEquals(JunkScanActivity.class.getName(), target(click(activity, R.id.e7)));
        assertEquals(FileBrowserActivity.class.getName(), target(click(activity, R.id.gm)));
        // With both flags set, the same two entries open the result screens instead of starting a
        // new clean or scan.
        MainActivity.boosterResultShown = true;
        MainActivity.junkResultShown = true;
        assertEquals(BoosterResultActivity.class.getName(), target(click(activity, R.id.e4)));
        assertEquals(JunkResultActivity.class.getName(), target(click(activity, R.id.e7)));
    }

    /** Test host: a fragment for which the system says a rationale is due. */
    public static class RationaleFragment extends Fragment implements PermissionChecker.Callback {
        /**
         * Filled by onPermissionsDenied so the test can see what the cancel button reported.
         */
        List<String> denied;

        @Override
        public boolean shouldShowRequestPermissionRationale(String permission) {
            return true;
        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            denied = perms;
        }
    }

    /** A fragment host shows the rationale in its child manager; cancel reports the denial to it, OK requests through it. */
    @Test
    public void fragmentRationale() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RationaleFragment fragment = new RationaleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        PermissionHelper<Fragment> helper = PermissionHelper.newInstance(fragment);
        assertTrue(helper.shouldShowRationale(WRITE));
        // 7 is the request code. The dialog goes into the fragment's child manager under the
        // Compat tag.
        helper.showRationale("why", "OK", "No", 0, 7, PERMS);
        idle();
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat")
                instanceof RationaleDialogFragmentCompat);
        // The negative button reports the permissions as denied to the fragment, and makes no
        // request.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(PERMS[0], fragment.denied.get(0));
        helper.showRationale("why", "OK", "No", 0, 7, PERMS);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(WRITE, request.requestedPermissions[0]);
        // A request from a fragment passes through FragmentActivity, which puts the fragment's
        // slot in the upper 16 bits. For the first fragment request that is (0 + 1) << 16 =
        // 0x10000, and adding 7 gives 0x10007.
        assertEquals(0x10007, request.requestCode);
    }
}
