/*
 * Loads app entries from the presenter in AppLoadTask and shows them in a selectable list, with a
 * total size, a selected count, a selected-size summary and a three-state select-all box. initData
 * finds the views and starts the task. initView then wires clicks, and it depends on the views
 * that initData assigned. The adapter exists only once onPostExecute has run, so both click
 * handlers return early before that. The listener installed after loading keeps the select-all box
 * in step with per-item changes. Cleaning sets static flags on MainActivity, which decides what
 * its own screens show next.
 */
package com.norvania.fileclean;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists AppItem entries from AppListPresenter with per-item selection. The clean button passes the
 * selected size to BoosterResultActivity.
 */
public class JunkCleanActivity extends PresenterActivity<AppListView, AppListPresenter> implements
        View.OnClickListener, AppListView {
    private View backButton;

    private TextView selectedCountView;

    private CheckBox selectAllCheckBox;

    /**
     * Held so that onDestroy can cancel a load that is still running.
     */
    private AppLoadTask loadTask;

    private TextView headerTitleView;

    private TextView sizeView;

    private Button cleanButton;

    private AppAdapter appAdapter;

    private View selectAllArea;

    /**
     * Assigned on the background thread in doInBackground. It is first read on the UI thread in
     * onPostExecute.
     */
    private List<AppItem> appItems;

    private TextView sizeSummaryView;

    private RecyclerView appList;

    private ProgressBar progressBar;

    /**
     * Called from onPostExecute, after appItems has been filled, so the adapter is built over the
     * loaded list.
     */
    private void setupList() {
        appList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        appAdapter = new AppAdapter(this, appItems);
        appList.setAdapter(appAdapter);
    }

    @Override
    public void initData() {
        backButton = findViewById(R.id.bf);
        headerTitleView = findViewById(R.id.bg);
        cleanButton = findViewById(R.id.bj);
        appList = findViewById(R.id.bm);
        sizeSummaryView = findViewById(R.id.gt);
        sizeView = findViewById(R.id.b3);
        progressBar = findViewById(R.id.bn);
        selectAllArea = findViewById(R.id.bk);
        selectAllCheckBox = findViewById(R.id.bl);
        selectedCountView = findViewById(R.id.gu);
        // Selection starts as "all": checked, with the g5 drawable. The listener in AppLoadTask
        // also uses gc for none and g6 for partial.
        selectAllCheckBox.setChecked(true);
        selectAllCheckBox.setButtonDrawable(R.drawable.g5);
        loadTask = new AppLoadTask();
        loadTask.execute();
        updateTitle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }

    /**
     * The load runs on while the screen is paused and is cancelled when it is destroyed. cancel(true)
     * means onPostExecute never runs for this task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void updateTitle() {
        headerTitleView.setText(getResources().getString(R.string.by));
    }

    @Override
    public void initView() {
        backButton.setOnClickListener(v -> finish());
        // Taps on the surrounding area go through the checkbox's own click, so they toggle it and
        // reach onClick in the same way.
        selectAllArea.setOnClickListener(v -> selectAllCheckBox.performClick());
        cleanButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
    }

    @Override
    public AppListPresenter createPresenter() {
        return new AppListPresenter();
    }

    @Override
    public AppListView createView() {
        return this;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // Does nothing before the load has built the adapter, and shows a toast when nothing
            // is selected.
            case R.id.bj:
                if (appAdapter == null) {
                    return;
                }
                if (appAdapter.getSelectedCount() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.bc),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                startActivityWithExtra(this, BoosterResultActivity.class, "KEY_INTENT_BOOSTER_SCAN2RESULT",
                        appAdapter.getSelectedSize());
                // MainActivity reads this flag to open BoosterResultActivity instead of this
                // screen until its timer clears it.
                MainActivity.boosterResultShown = true;
                // The score dialog is asked for only while KEY_IS_SCORE is still false;
                // MainActivity shows it on its next resume.
                if (!PrefsHelper.getBoolean(this, "KEY_IS_SCORE", false)) {
                    MainActivity.showScoreDialog = true;
                }
                finish();
                break;
            case R.id.bl:
                if (appAdapter == null) {
                    return;
                }
                // performClick has already toggled the box before this listener runs, so isChecked
                // gives the new state. True selects every item and false selects none.
                if (selectAllCheckBox.isChecked()) {
                    selectedCountView.setText(appItems.size() + "");
                    sizeSummaryView.setText(getResources().getString(R.string.cg) + appAdapter.getTotalSize() + "MB");
                    appAdapter.selectAll();
                    selectAllCheckBox.setButtonDrawable(R.drawable.g5);
                } else {
                    selectedCountView.setText("0");
                    sizeSummaryView.setText(getResources().getString(R.string.cg) + "0MB");
                    appAdapter.selectNone();
                    selectAllCheckBox.setButtonDrawable(R.drawable.gc);
                }
                break;
               default:
                   break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class AppLoadTask extends AsyncTask {
        /**
         * appCount is taken on the background thread. totalSize is summed on the UI thread in
         * onPostExecute.
         */
        private int appCount;
        private int totalSize;

        @Override public Object doInBackground(Object[] params) {
            appItems = getPresenter().getItems();
            appCount = appItems.size();
            return null;
        }

        @Override public void onPostExecute(Object o) {
            super.onPostExecute(o);
            setupList();
            // Sizes add up as whole megabytes. For example, items of 12, 30 and 8 MB give a total
            // of 50MB.
            for (AppItem appItem : appItems) {
                totalSize += appItem.getSizeMb();
            }
            sizeView.setText(totalSize + "MB");
            selectedCountView.setText(appCount + "");
            sizeSummaryView.setText(getResources().getString(R.string.cg) + appAdapter.getSelectedSize() + "MB");
            progressBar.setVisibility(View.GONE);
            cleanButton.setVisibility(View.VISIBLE);

            // With 5 items, a count of 0 unchecks the box and shows gc, and a count of 5 checks it
            // and shows g5. A count of 3 only switches to g6 and leaves the checked state as it
            // was, so the next tap on the box toggles from that state.
            appAdapter.setListener(count -> {
                selectedCountView.setText(count + "");
                sizeSummaryView.setText(getResources().getString(R.string.cg) + appAdapter.getSelectedSize() + "MB");
                if (count == 0) {
                    selectAllCheckBox.setButtonDrawable(R.drawable.gc);
                    selectAllCheckBox.setChecked(false);
                } else if (count == appItems.size()) {
                    selectAllCheckBox.setButtonDrawable(R.drawable.g5);
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setButtonDrawable(R.drawable.g6);
                }
            });
        }
    }
}
