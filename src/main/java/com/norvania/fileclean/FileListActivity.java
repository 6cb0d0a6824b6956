/*
 * Shows the files of one category chosen by the caller through the EXTRA_CATEGORY intent extra.
 * onCreate sets the title, wires the list and its click handlers, then starts FileLoadTask on a
 * thread pool. The task's doInBackground asks FileQuery for that category's files and turns each
 * non-hidden one into a file row followed by a separator row. onPostExecute then hides the
 * progress view, shows the empty view if needed and hands the rows to the adapter. The items field
 * is replaced on the background thread and read on the UI thread by onPostExecute and the click
 * listener.
 */
package com.norvania.fileclean;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends BaseActivity {
    private View backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private String categoryName;
    private View progressView;
    private FileListAdapter adapter;
    private List<FileItem> items = new ArrayList<>();
    /**
     * Read from the intent once in onCreate, and used both for the title and to choose the
     * FileQuery call in FileLoadTask.
     */
    private FileCategory category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        category = (FileCategory) getIntent().getSerializableExtra(
            "EXTRA_CATEGORY");
        // A category with no case here keeps the activity's default title.
        switch (category) {
            case VIDEO:
                setTitle(R.string.ai);
                break;
            case DOC:
                setTitle(R.string.ad);
                break;
            case IMAGE:
                setTitle(R.string.ah);
                break;
            case AUDIO:
                setTitle(R.string.ag);
                break;
            case APK:
                setTitle(R.string.ab);
                break;
            case ZIP:
                setTitle(R.string.aj);
                break;
            case DOWNLOAD:
                setTitle(R.string.ae);
                break;
            case BLUETOOTH:
                setTitle(R.string.ac);
                break;
               default:
                   break;
        }
        progressView = findViewById(R.id.fk);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.ft);
        titleView = findViewById(R.id.bg);
        backButton = findViewById(R.id.bf);
        // This header view shows the caller's CATEGORY_NAME text, separately from the action bar
        // title set above.
        titleView.setText(categoryName);
        // The adapter starts with the empty items list; the loaded rows reach it later through
        // setItems in onPostExecute.
        adapter = new FileListAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.d4);
        backButton.setOnClickListener(v -> {
            finish();
        });
        // Only FileViewHolder rows open a file, by the type stored in the row. Because each file
        // is followed by a separator, files sit at even positions (0, 2, 4 for three files).
        adapter.setOnItemClickListener((v, holder, position) -> {
            if (holder instanceof FileViewHolder) {
                FileItem model = items.get(position);
                FileUtils.openByType(this, new File(model.getPath()), model.getType());
            }
        });
        // The long press is always consumed by returning true. Details are shown only for rows
        // with a non-null type that is not a directory.
        adapter.setOnItemLongClickListener((v, holder, position) -> {
            if (holder instanceof FileViewHolder) {
                FileItem model = adapter.getItem(position);
                FileType fileType = model.getType();
                if (fileType != null && fileType != FileType.directory) {
                    FileUtils.showFileDetails(this, new File(model.getPath()));
                }
            }
            return true;
        });
        // The empty string argument is ignored by doInBackground. The thread pool executor lets
        // this load run alongside other AsyncTasks instead of queueing behind them.
        new FileLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                finish();
                return true;
        }
    }

    class FileLoadTask extends AsyncTask {

        /**
         * Runs off the UI thread and builds a fresh list rather than adding to the one the adapter
         * holds.
         */
        @Override public Object doInBackground(Object[] params) {
            List<File> categoryFiles = null;
            switch (category) {
                case VIDEO:
                    categoryFiles = FileQuery.getVideoFiles();
                    break;
                case DOC:
                    categoryFiles = FileQuery.getDocumentFiles();
                    break;
                case IMAGE:
                    categoryFiles = FileQuery.getImageFiles();
                    break;
                case AUDIO:
                    categoryFiles = FileQuery.getAudioFiles();
                    break;
                case APK:
                    categoryFiles = FileQuery.getApkFiles();
                    break;
                case ZIP:
                    categoryFiles = FileQuery.getZipFiles();
                    break;
                case DOWNLOAD:
                    categoryFiles = FileQuery.getDownloadFiles();
                    break;
                case BLUETOOTH:
                    categoryFiles = FileQuery.getBluetoothFiles();
                    break;
                default:

            }
            // When no category case matched or the query gave null, items stays as it was
            // (initially empty), so onPostExecute shows the empty view.
            if (categoryFiles == null) {
                return null;
            }
            List<FileItem> files = new ArrayList<>();
            // Each visible file yields two rows. For example, 3 visible files and 1 hidden file
            // give 6 rows.
            for (File file : categoryFiles) {
                if (file.isHidden()) {
                    continue;
                }
                FileItem model = new FileItem();
                model.setName(file.getName());
                model.setPath(file.getAbsolutePath());
                FileType type = FileUtils.getFileType(file);
                model.setType(type);
                model.setDateText(FileUtils.getModifiedDate(file));
                model.setSize(file.length());
                model.setViewType(0);
                files.add(model);
                // separator row after each file
                model = new FileItem();
                model.setViewType(1);
                files.add(model);
            }
            // The field is swapped for the new list, and onPostExecute passes this same list to
            // the adapter.
            items = files;
            return items;
        }

        @Override public void onPostExecute(Object o) {
            progressView.setVisibility(View.GONE);
            // Separator rows are counted too, but they come in pairs with files, so a non-zero
            // size means at least one visible file.
            if (items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(items);
        }
    }
}
