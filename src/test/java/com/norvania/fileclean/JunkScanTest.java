/*
 * Tests the junk scan screen. setUp seeds cache, temp, log, APK, app-folder and ordinary files,
 * launches JunkScanActivity and polls until group 0 has children, and the tests then read rows by
 * flat list position. The selected total travels through the static ScanState.selectedSize, which
 * setUp resets together with JunkScanner.instance so that no value carries over from an earlier
 * test. Other tests cover a destroyed screen ignoring a later scan, recycled child views and icon
 * loading in FileGroupAdapter and CleanHelper, and SizeFormatter's units.
 */
package com.norvania.fileclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Junk scan screen: groups, selection, cleaning, result screen. */
@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {

    /**
     * These files are kept so the tests can check afterwards which ones cleaning removed and which
     * survived.
     */
    private File cache, tmp, log, apk, residual, other;
    private JunkScanActivity a;

    @Before
    public void setUp() throws Exception {
        ScanState.selectedSize = "0B";
        JunkScanner.instance = null;
        Seed.mediaIndex();
        // c.bin (1500) plus z.log (548) come to 2048 bytes, the "2.00KB" of group 0. The .log
        // under an app cache counts only there, not with the logs of group 1.
        cache = Seed.file("Android/data/com.norvania.fileclean/cache/c.bin", 1500, null);
        Seed.file("Android/data/com.norvania.fileclean/cache/z.log", 548, null);
        // x.tmp (100) and y.LOG (200) make group 1's "300B"; the upper-case extension still
        // counts.
        tmp = Seed.file("a/x.tmp", 100, null);
        log = Seed.file("a/b/y.LOG", 200, null);
        apk = Seed.file("Download/t.apk", 2048, "application/vnd.android.package-archive");
        // The folder for gone.app under Android/data, holding 400 bytes, is group 3's "400B".
        residual = Seed.file("Android/data/gone.app/f", 400, null).getParentFile();
        // An ordinary text file that no group claims, so it must survive cleaning.
        other = Seed.file("a/keep.txt", 50, null);
        a = Robolectric.buildActivity(JunkScanActivity.class).setup().get();
        // Polls up to 250 × 20 ms, about 5 s, running main-looper posts each round until the first
        // group fills.
        for (int i = 0; i < 250 && a.adapter.getChildrenCount(0) == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View row(int pos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // ListView keeps child views only for visible rows, so the flat position is shifted by the
        // first visible position.
        return a.listView.getChildAt(pos - a.listView.getFirstVisiblePosition());
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void click(int pos, int id) {
        row(pos).findViewById(id).performClick();
    }

    /** Scan fills the four groups, a *.log in an app's cache only in App caches; unchecking a file lowers the size; clean deletes the checked files. */
    @Test
    public void scanSelectAndClean() throws Exception {
        assertTrue(a.cleanButton.isShown());
        String[] sizes = {"2.00KB", "300B", "2.00KB", "400B"};
        for (int g = 0; g < 4; g++) {
            assertEquals(sizes[g], text(row(g), R.id.i9));
            assertTrue(row(g).findViewById(R.id.e3).isSelected());
        }
        // 2048 + 300 + 2048 + 400 = 4796 bytes; 4796 / 1024 = 4.683…, which shows as "4.68KB".
        assertEquals("4.68KB", ScanState.selectedSize);
        // The label uses a full-width colon (U+FF1A).
        assertEquals("Selected：4.68KB", a.sizeText.getText().toString());
        click(1, R.id.ew);
        assertTrue(a.listView.isGroupExpanded(1));
        // Group 1's two children can come in either order. p is the position of y.LOG, 2 or 3, and
        // 5 − p is the position of x.tmp.
        int p = text(row(2), R.id.i8).equals("y.LOG") ? 2 : 3;
        assertEquals("x.tmp", text(row(5 - p), R.id.i8));
        assertEquals("y.LOG", text(row(p), R.id.i8));
        assertEquals("200B", text(row(p), R.id.ia));
        click(p, R.id.g9);
        // Unchecking y.LOG removes 200 bytes: 4596 / 1024 = 4.488…, which shows as "4.49KB".
        assertEquals("4.49KB", ScanState.selectedSize);
        assertEquals("Selected：4.49KB", a.sizeText.getText().toString());
        View header = row(1).findViewById(R.id.e3);
        // With one child unchecked, the header's e3 view reads as unselected yet stays enabled. A
        // fully unchecked group leaves it disabled, as nothingSelected shows.
        assertFalse(header.isSelected());
        assertTrue(header.isEnabled());
        a.cleanButton.performClick();
        // Deletion is awaited in real time, up to about 5 s, because the main looper is not idled
        // in this loop.
        for (int i = 0; i < 250 && (cache.exists() || tmp.exists() || apk.exists() || residual.exists()); i++) {
            Thread.sleep(20);
        }
        assertFalse(cache.exists() || tmp.exists() || apk.exists() || residual.exists());
        // The unchecked log and the unlisted file remain, and so does the cache folder's parent:
        // only the checked entries go.
        assertTrue(log.exists() && other.exists() && cache.getParentFile().getParentFile().exists());
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        JunkResultActivity result = Robolectric.buildActivity(JunkResultActivity.class, next).setup().get();
        // The result screen shows string a followed by the size that was selected when cleaning
        // began.
        assertEquals(a.getString(R.string.a) + "4.49KB", ((TextView) result.findViewById(R.id.ek)).getText().toString());
    }

    /** With every group unchecked, cleaning shows the toast and deletes nothing. */
    @Test
    public void nothingSelected() throws Exception {
        for (int g = 0; g < 4; g++) {
            // Clicking g_ on a group header unchecks the whole group, so its header ends up
            // neither selected nor enabled.
            click(g, R.id.g_);
            View header = row(g).findViewById(R.id.e3);
            assertFalse(header.isSelected() || header.isEnabled());
        }
        assertEquals("0B", ScanState.selectedSize);
        click(1, R.id.ew);
        // With group 1 expanded, positions 2 and 3 are its two children; checking both selects the
        // header again.
        click(2, R.id.g9);
        click(3, R.id.g9);
        assertTrue(row(1).findViewById(R.id.e3).isSelected());
        click(1, R.id.g_);
        assertFalse(row(1).findViewById(R.id.e3).isSelected());
        // Rechecking the children and then unchecking the group leaves the total back at "0B".
        assertEquals("0B", ScanState.selectedSize);
        a.cleanButton.performClick();
        assertEquals(a.getString(R.string.b9), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Gives any background deletion 200 ms of real time to show itself before the files are
        // checked.
        Thread.sleep(200);
        assertTrue(cache.exists() && tmp.exists() && log.exists() && apk.exists() && residual.exists());
    }

    /** A screen that is left hears nothing more from its scan. */
    @Test
    public void leftScreenHearsNothing() {
        ActivityController<JunkScanActivity> c = Robolectric.buildActivity(JunkScanActivity.class).setup();
        JunkScanActivity left = c.get();
        // The screen is paused, stopped and destroyed before the scan is started on it.
        c.pause().stop().destroy();
        int before = left.adapter.getChildrenCount(0);
        JunkScanner.getInstance().scan(left);
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged child count means the scan results never reached the destroyed screen's
        // adapter.
        assertEquals(before, left.adapter.getChildrenCount(0));
    }

    /** A recycled row: a child with no result shows nothing of the old one and toggles no file; icons load off the main thread and only into the row still showing that file. */
    @Test
    public void recycledRows() throws Exception {
        FileGroup group = new FileGroup();
        group.addChild(new JunkItem(new ScanResultItem().setPath(tmp.getPath()).setLabel("x.tmp").setSize(100), 1));
        group.addChild(new JunkItem(null, 1));
        FileGroupAdapter adapter = new FileGroupAdapter(a, new ArrayList<>(Collections.singletonList(group)));
        adapter.setListener(a.adapter.listener);
        View view = adapter.getChildView(0, 0, false, null, a.listView);
        // The view built for the real item is passed back as convertView for a child whose result
        // is null, as a recycled list row would be.
        adapter.getChildView(0, 1, false, view, a.listView);
        assertEquals("", text(view, R.id.i8));
        // Child 0 staying checked after the click shows that the rebound row no longer toggles the
        // old item.
        view.findViewById(R.id.g9).performClick();
        assertTrue(group.getChild(0).isChecked());

        CleanHelper.instance = null;
        CleanHelper helper = CleanHelper.getInstance();
        ImageView icon = new ImageView(a);
        Bitmap shown = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // log's bitmap is cached up front, so its icon can be shown without a load.
        helper.cacheBitmap(log.getAbsolutePath(), shown);
        // Holding the helper's monitor across both requests, with a main-looper idle in between
        // and nothing yet cached for tmp, shows that the tmp load did not finish on the main
        // thread inside showFileIcon.
        synchronized (helper) {
            helper.showFileIcon(tmp, icon);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(helper.getCachedBitmap(tmp.getAbsolutePath()));
            helper.showFileIcon(log, icon);
        }
        // Waits up to about 5 s for the tmp bitmap to be cached, then 100 ms more, then runs
        // main-looper posts.
        for (int i = 0; i < 250 && helper.getCachedBitmap(tmp.getAbsolutePath()) == null; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The icon still shows log's bitmap, so the late tmp load did not overwrite a view that
        // now shows another file.
        assertSame(shown, ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    /** Sizes: bytes below 1024, then KB, MB and GB with two decimals. */
    @Test
    public void formatSizes() {
        // 1536 / 1024 = 1.5 gives "1.50KB", and 5L << 30 is 5 × 1024³ bytes, giving "5.00GB".
        long[] in = {0, 1023, 1024, 1536, 1048576, 1073741824L, 5L << 30};
        String[] out = {"0B", "1023B", "1.00KB", "1.50KB", "1.00MB", "1.00GB", "5.00GB"};
        for (int i = 0; i < in.length; i++) {
            assertEquals(out[i], SizeFormatter.format(in[i]));
        }
    }
}
