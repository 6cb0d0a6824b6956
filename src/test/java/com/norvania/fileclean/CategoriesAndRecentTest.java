/*
 * Robolectric tests of the main screen's category counts, storage ring and Recent list, plus the
 * zip filter, SmoothAnimator and fixed-folder counts. setUp clears static singletons and flags so
 * no test sees another's cached state, and tearDown deletes what make created. Loading happens off
 * the main thread, so waitFor polls with real sleeps and idles the main looper between tries.
 */
package com.norvania.fileclean;

import static com.norvania.fileclean.CategoryFragment.countFiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAndRecentTest {

    /**
     * make inserts at the front, so children come before their parents and tearDown deletes files
     * before the folders holding them. File.delete fails on a non-empty folder.
     */
    private final List<File> made = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears cached instances so data loaded by an earlier test is not reused.
        HistoryDao.instance = null;
        HistoryScanner.instance = null;
        FileListFragment.current = null;
        MainActivity.showScoreDialog = false;
        Seed.mediaIndex();
        // Grants storage access so the screens load files instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (File f : made) {
            f.delete();
        }
    }

    /** Categories count the seeded files, a row opens its list, the ring shows the used share, Recent lists each file once. */
    @Test
    public void categoriesRingAndRecentTab() throws Exception {
        // Seeds two images, one audio file, two documents and one APK, 10 bytes each. The count
        // list below gives each row's number in row order.
        Seed.file("DCIM/a.jpg", 10, "image/jpeg");
        Seed.file("DCIM/b.png", 10, "image/png");
        Seed.file("Music/s.mp3", 10, "audio/mpeg");
        Seed.file("Documents/c.pdf", 10, "application/pdf");
        Seed.file("Documents/d.doc", 10, "application/msword");
        Seed.file("Download/e.apk", 10, "application/vnd.android.package-archive");
        File root = Environment.getExternalStorageDirectory();
        // Computed the same way as the ring. For example, with 100 units total and 25 free, the
        // used share is 75. The int cast truncates.
        int used = (int) (100f * (root.getTotalSpace() - root.getFreeSpace()) / root.getTotalSpace());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup rows = main.findViewById(R.id.category_list);
        // Counts fill in from a background load, so the test waits until a known row shows its
        // value.
        waitFor(() -> count(rows, 2).equals("2"));
        assertEquals(Arrays.asList("0", "2", "2", "1", "1", "0"), Arrays.asList(count(rows, 0),
                count(rows, 1), count(rows, 2), count(rows, 3), count(rows, 4), count(rows, 5)));
        // Clears activities started earlier, so the next check sees only the one the click starts.
        shadowOf(main).clearNextStartedActivities();
        rows.getChildAt(FileCategory.IMAGE.ordinal()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FileCategory.IMAGE, next.getSerializableExtra("EXTRA_CATEGORY"));
        assertEquals(main.getString(R.string.ah), next.getStringExtra("CATEGORY_NAME"));

        // Advances two seconds of main-looper time so the ring's animated values have settled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View ring = main.findViewById(R.id.category_ring);
        // The text allows one point of rounding difference. The ring holds a 0 to 1 fraction, so
        // 0.011 is just over one point.
        assertEquals(used, ((PercentTextView) ring.findViewById(R.id.cv)).getProgress(), 1);
        assertEquals(used / 100f, ((CircleProgressView) ring.findViewById(R.id.cu)).getPercent(), 0.011f);

        ListView list = main.findViewById(R.id.history_list);
        // Each entry is the file name, a space and its type label. shown() sorts the rows, so
        // these are listed alphabetically and the list's own order does not matter.
        List<String> expected = new ArrayList<>(Arrays.asList("a.jpg image", "b.png image",
                "c.pdf txt", "d.doc txt", "e.apk apk", "s.mp3 music"));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals(expected, shown(list));
        Seed.file("f.zip", 10, "application/zip");
        // Index 5 keeps the list alphabetical, since "f.zip zip" sorts after "e.apk apk" and
        // before "s.mp3 music".
        expected.add(5, "f.zip zip");
        // This broadcast makes the Recent list reload, and the wait ends once the new file appears
        // as a seventh row.
        main.sendBroadcast(new Intent("com.norvania.fileclean.history.HistoryFragment"));
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals(expected, shown(list));
    }

    /** The zip category matches its MIME type or an archive extension (any case), not other files. */
    @Test
    public void zipRuleOnFilesIndex() throws Exception {
        // Only the rar file, the .dat file tagged with the zip MIME type and the upper-case D.ZIP
        // may match. The gzip-typed .tar.gz file and the jpg must not, and the assertion also
        // requires results in seeding order.
        File rar = Seed.file("z/b.rar", 1, "application/x-rar-compressed");
        File tagged = Seed.file("z/a.dat", 1, "application/zip");
        Seed.file("z/c.tar.gz", 1, "application/gzip");
        Seed.file("z/p.jpg", 1, "image/jpeg");
        File upper = Seed.file("z/D.ZIP", 1, "application/octet-stream");
        assertEquals(Arrays.asList(rar, tagged, upper), FileQuery.getZipFiles());
    }

    /** SmoothAnimator moves from the shown value to the target over time and stops once the display is gone. */
    @Test
    public void smoothAnimatorFollowsDisplay() {
        PercentTextView text = new PercentTextView(RuntimeEnvironment.getApplication());
        // Duration 0 jumps straight to the target, so running the one posted step gives 80.
        text.setSmoothPercent(0.8f, 0);
        idle(0);
        assertEquals(80, text.getProgress());
        // Moves from 0.8 to 0.4 over 1000 ms. At 500 ms the fraction is about 0.5, so 0.8 - 0.4 ×
        // 0.5 = 0.6, with 2 points of slack for step timing. After 600 ms more the fraction is
        // clamped to 1, giving 40.
        text.setSmoothPercent(0.4f, 1000);
        idle(500);
        assertEquals(60, text.getProgress(), 2);
        idle(600);
        assertEquals(40, text.getProgress());
        // The weak reference is cleared before any step runs, so the step finds no display,
        // returns without reposting, and the text stays at 40.
        WeakReference<ProgressDisplay> ref = new WeakReference<ProgressDisplay>(text);
        new SmoothAnimator(ref).animateTo(1f, 1000);
        ref.clear();
        idle(2000);
        assertEquals(40, text.getProgress());
    }

    /** Download and Bluetooth count only the visible top-level files of their fixed folders. */
    @Test
    public void fixedFoldersCountVisibleTopLevelFiles() throws IOException {
        // Counts are taken before adding files, so whatever already exists in these folders does
        // not affect the +1 checks.
        make("/sdcard", true);
        make("/sdcard/download", true);
        make("/sdcard/bluetooth", true);
        int downloads = countFiles(FileCategory.DOWNLOAD);
        int bluetooth = countFiles(FileCategory.BLUETOOTH);
        // Download gains one visible top-level file. The hidden dot file, the subfolder and the
        // file inside it must not be counted.
        make("/sdcard/download/cat_t.bin", false);
        make("/sdcard/download/.cat_t", false);
        make("/sdcard/download/cat_t", true);
        make("/sdcard/download/cat_t/in.bin", false);
        make("/sdcard/bluetooth/cat_t.jpg", false);
        assertEquals(downloads + 1, countFiles(FileCategory.DOWNLOAD));
        assertEquals(bluetooth + 1, countFiles(FileCategory.BLUETOOTH));
    }

    /**
     * An existing path is neither touched nor recorded, so tearDown deletes only what this test
     * created. A failed create fails the test.
     */
    private void make(String path, boolean dir) throws IOException {
        File f = new File(path);
        if (!f.exists()) {
            made.add(0, f);
            assertTrue(dir ? f.mkdir() : f.createNewFile());
        }
    }

    private static String count(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.category_count)).getText().toString();
    }

    /**
     * Builds each row's view through the adapter and joins text1 and text2, then sorts the rows so
     * comparisons do not depend on list order.
     */
    private static List<String> shown(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        Collections.sort(rows);
        return rows;
    }

    /**
     * Runs every main-looper task due within ms of simulated time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Up to 250 tries with a 20 ms sleep each, about five seconds of real time. Each try idles the
     * looper so results posted to the main thread are delivered. The final assertion turns a
     * timeout into a test failure.
     */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(cond.getAsBoolean());
    }
}
