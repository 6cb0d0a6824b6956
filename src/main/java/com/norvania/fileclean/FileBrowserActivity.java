/*
 * Shows one folder of external storage at a time in a RecyclerView, starting at the root.
 * showFolder is the only way the shown folder changes: it sets currentDir and the title, then
 * replaces the adapter's rows. initViews, folder taps and back presses all go through it.
 */
package com.norvania.fileclean;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Browses external storage one folder at a time: folders first, then files, no separator rows.
 * Tapping a folder enters it, back goes up and leaves at the root, tapping a file opens it.
 */
public class FileBrowserActivity extends BaseActivity {
    /**
     * Set once in initViews; onBackPressed compares currentDir with it to choose between going up
     * and leaving.
     */
    private File rootDir;
    /**
     * Written only by showFolder, which initViews calls, so it is set before any tap or back press
     * reads it.
     */
    private File currentDir;
    private TextView titleView;
    private FileListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_browser;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.bg);
        RecyclerView recyclerView = findViewById(R.id.file_browser_list);
        adapter = new FileListAdapter(this, new ArrayList<FileItem>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        rootDir = Environment.getExternalStorageDirectory();
        showFolder(rootDir);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.bf).setOnClickListener(v -> onBackPressed());
        // The adapter already exists here because BaseActivity.onCreate runs initViews before
        // bindListeners.
        adapter.setOnItemClickListener((v, holder, position) -> {
            FileItem item = adapter.getItem(position);
            File file = new File(item.getPath());
            if (item.getType() == FileType.directory) {
                showFolder(file);
            } else {
                FileUtils.openByType(this, file, item.getType());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // File.equals compares paths, so going up from root/DCIM gives a File equal to rootDir,
        // and the next back press leaves the screen.
        if (currentDir.equals(rootDir)) {
            super.onBackPressed();
        } else {
            showFolder(currentDir.getParentFile());
        }
    }

    /** Lists the non-hidden entries of dir, sorted by FileUtils.comparator. */
    private void showFolder(File dir) {
        currentDir = dir;
        // Below the root only the folder's own name is shown, not its full path.
        titleView.setText(dir.equals(rootDir) ? getString(R.string.file_browser_root) : dir.getName());
        List<File> files = new ArrayList<>();
        File[] listed = dir.listFiles();
        // listFiles gives null when the folder cannot be read; it then shows empty.
        if (listed != null) {
            files.addAll(Arrays.asList(listed));
        }
        // Sorting comes before the hidden entries are skipped, so the rows that remain keep this
        // order.
        Collections.sort(files, FileUtils.comparator);
        List<FileItem> items = new ArrayList<>();
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            FileItem item = new FileItem();
            item.setName(file.getName());
            item.setPath(file.getAbsolutePath());
            item.setType(FileUtils.getFileType(file));
            item.setDateText(FileUtils.getModifiedDate(file));
            item.setSize(file.length());
            items.add(item);
        }
        // Replaces all rows, so nothing from the previous folder stays on screen.
        adapter.setItems(items);
    }
}
