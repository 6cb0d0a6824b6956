/*
 * Tests the file list, folder browser, search and file-type helpers under Robolectric against
 * files planted by Seed. Each test checks adapter counts, row texts, the intents fired on tap and
 * the dialog shown on long press. Every test seeds its files before launching a screen, because
 * the screen reads what exists when it is built. The helpers share the paused main looper: list
 * polls it until the view with id fk is GONE, hold advances it past the long-press delay, and
 * names idles it before reading rows so holders are bound.
 */
package com.norvania.fileclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileListAndBrowserTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of every Seed.file call in the test bodies.
        Seed.mediaIndex();
    }

    /** Images lists the seeded images with name and size; tap views one, long press only shows details; a PDF opens as application/pdf. */
    @Test
    public void imagesListedOpenedAndDetailed() throws Exception {
        // Kept in a variable because its absolute path must appear in the long-press dialog
        // message.
        File beach = Seed.file("DCIM/beach.jpg", 2048, "image/jpeg");
        Seed.file("DCIM/cat.png", 5000, "image/png");
        // The mp3 is seeded so that the image list shows that other media types are left out.
        Seed.file("Music/song.mp3", 4096, "audio/mpeg");
        Activity a = list(FileCategory.IMAGE);
        RecyclerView rv = a.findViewById(R.id.ft);
        assertEquals(View.GONE, a.findViewById(R.id.d4).getVisibility());
        assertEquals("Images", ((TextView) a.findViewById(R.id.bg)).getText().toString());
        // There are four items for two images: the files sit at positions 0 and 2, so positions 1
        // and 3 hold entries that are not checked as file rows here.
        assertEquals(4, rv.getAdapter().getItemCount());
        // The expected size comes from Android's Formatter for the same byte count, so it matches
        // whatever units and locale the row uses.
        assertEquals("beach.jpg " + Formatter.formatFileSize(a, 2048), row(rv, 0));
        assertEquals("cat.png " + Formatter.formatFileSize(a, 5000), row(rv, 2));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The content URI uses the app's fileprovider authority and the external root, then the
        // relative path DCIM/beach.jpg.
        assertEquals("content://com.norvania.fileclean.fileprovider/external/DCIM/beach.jpg",
                view.getData().toString());
        // Without the read grant flag, the viewing app could not open the provider URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // hold keeps the finger down for 1000 ms of looper time, which is long enough for a long
        // click to fire.
        hold(rv.findViewHolderForAdapterPosition(0).itemView);
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(msg, msg.contains("beach.jpg") && msg.contains(beach.getAbsolutePath()));
        // getNextStartedActivity pops the tap's intent, so null here means the long press itself
        // started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        Seed.file("Documents/notes.pdf", 10, "application/pdf");
        a = list(FileCategory.DOC);
        ((RecyclerView) a.findViewById(R.id.ft)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("application/pdf", shadowOf(a).getNextStartedActivity().getType());
    }

    /** A category with no files shows the empty view. */
    @Test
    public void emptyCategoryShowsEmptyView() throws Exception {
        // An image does exist, so the empty VIDEO list comes from filtering by category and not
        // from an empty store.
        Seed.file("DCIM/beach.jpg", 2048, "image/jpeg");
        Activity a = list(FileCategory.VIDEO);
        assertEquals(View.VISIBLE, a.findViewById(R.id.d4).getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.ft)).getAdapter().getItemCount());
    }

    /** The browser enters a folder (folders first, by name), goes back to the root and leaves there. */
    @Test
    public void browserEntersFolderAndGoesBack() throws Exception {
        // A null MIME type plants plain files that the browser lists by name only.
        Seed.file("Pics/b.jpg", 10, null);
        Seed.file("Pics/A.txt", 10, null);
        Seed.file("Pics/zz/x.txt", 10, null);
        Activity a = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.file_browser_list);
        TextView title = a.findViewById(R.id.bg);
        assertEquals("Internal storage", title.getText().toString());
        // The row is found by name because the order of root entries is not asserted.
        rv.findViewHolderForAdapterPosition(names(rv).indexOf("Pics")).itemView.performClick();
        assertEquals("Pics", title.getText().toString());
        // The folder zz comes before both files, and the files follow in name order.
        assertEquals(Arrays.asList("zz", "A.txt", "b.jpg"), names(rv));
        // Clicking view bf from Pics brings the title back to the root label.
        a.findViewById(R.id.bf).performClick();
        assertEquals("Internal storage", title.getText().toString());
        assertTrue(names(rv).contains("Pics"));
        // Back at the root leaves the screen instead of going up a level.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Search finds the indexed file by part of its name and nothing else. */
    @Test
    public void searchFindsByPartOfName() throws Exception {
        File beach = Seed.file("DCIM/holiday_beach.jpg", 10, "image/jpeg");
        Seed.file("Music/song.mp3", 10, "audio/mpeg");
        Seed.file("Documents/notes.pdf", 10, "application/pdf");
        // "day_bea" spans the underscore inside holiday_beach.jpg, and neither other seeded name
        // contains it, so exactly one File comes back.
        assertEquals(Collections.singletonList(beach), FileQuery.searchFiles("day_bea"));
    }

    /** Type by extension in any case (documents as txt, unknown as other); order: folders first, then names. */
    @Test
    public void fileTypeAndOrderRules() throws Exception {
        // The extension is matched in any case, so "APK" counts as apk. The pdf, docx and txt
        // files all map to txt, and an unknown extension or no extension maps to other.
        String[] names = {"a.APK", "b.jpeg", "c.pdf", "d.docx", "e.txt", "f.mp3", "g.mkv", "h.xyz", "noext"};
        FileType[] types = {FileType.apk, FileType.image, FileType.txt, FileType.txt, FileType.txt,
                FileType.music, FileType.video, FileType.other, FileType.other};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], types[i], FileUtils.getFileType(new File(names[i])));
        }
        File b = Seed.file("B.txt", 1, null);
        // A directory is planted by seeding a file inside it and taking that file's parent.
        File z = Seed.file("Zdir/x", 1, null).getParentFile();
        File a = Seed.file("a.jpg", 1, null);
        File c = Seed.file("cdir/x", 1, null).getParentFile();
        assertEquals(FileType.directory, FileUtils.getFileType(c));
        List<File> files = Arrays.asList(b, z, a, c);
        Collections.sort(files, FileUtils.comparator);
        // Folders come first, then files, comparing names without case. cdir sorts before Zdir and
        // a.jpg before B.txt, although in raw code points 'Z' (90) < 'c' (99) and 'B' (66) < 'a'
        // (97) would reverse both pairs.
        assertEquals(Arrays.asList(c, z, a, b), files);
    }

    private static Activity list(FileCategory category) throws InterruptedException {
        Intent intent = new Intent().putExtra("EXTRA_CATEGORY", category)
                .putExtra("CATEGORY_NAME", category == FileCategory.IMAGE ? "Images" : "Videos");
        Activity a = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        View progress = a.findViewById(R.id.fk);
        // Up to 100 rounds of a 20 ms real sleep plus a looper idle, about 2 s at most. After that
        // the test proceeds even if the view is still visible. The sleep gives work running off
        // the main thread time, and the idle runs anything it posted back.
        for (int i = 0; i < 100 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            idle(0);
        }
        // An extra 100 ms of looper time lets the RecyclerView lay out and bind its rows.
        idle(100);
        return a;
    }

    private static void hold(View v) {
        long t = SystemClock.uptimeMillis();
        // DOWN at (1,1), inside the view, with downTime t. The UP event reuses t as its downTime
        // so both events form one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(1000);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    /**
     * idleFor moves the paused looper's clock forward and runs the tasks that come due; idle(0)
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String row(RecyclerView rv, int pos) {
        FileViewHolder h = (FileViewHolder) rv.findViewHolderForAdapterPosition(pos);
        // The holder is null if that position is not laid out, so callers read only rows that fit
        // on screen.
        return h.nameText.getText() + " " + h.sizeText.getText();
    }

    private static List<String> names(RecyclerView rv) {
        idle(100);
        List<String> out = new ArrayList<>();
        // Reads every adapter position, which assumes the whole short list is bound at once.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((FileViewHolder) rv.findViewHolderForAdapterPosition(i)).nameText.getText().toString());
        }
        return out;
    }
}
