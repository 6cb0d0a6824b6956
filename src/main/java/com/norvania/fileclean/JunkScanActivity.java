/*
 * Runs the junk-scan screen. It builds four list groups, registers with the JunkScanner singleton
 * and reacts to its callbacks by updating running byte counters, the path label and each group's
 * size. The adapter reports the checked size into ScanState.selectedSize, which the clean button
 * reads before handing the groups to CleanHelper and opening JunkResultActivity. The listener
 * registered in initGroups is removed in onDestroy.
 */
package com.norvania.fileclean;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class JunkScanActivity extends ListBaseActivity implements JunkScanner.ScanListener, View.OnClickListener {

    public View backButton;
    public TextView titleText;

    public FileGroupAdapter adapter;
    public ArrayList<FileGroup> groups;
    public ExpandableListView listView;

    public TextView pathText;
    public TextView sizeText;
    public TextView megabytesText;

    public Button cleanButton;

    /**
     * Grows in both onTotalUpdated and onFileFound and feeds the megabyte label; totalBytes grows
     * only in onTotalUpdated and feeds the size label. resetState zeroes both.
     */
    public long scannedBytes;
    public long totalBytes;
    /**
     * Set by onScanComplete; after that, onFileFound shows each item's package name in the path
     * label.
     */
    public boolean scanFinished;

    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }

    @Override
    public void bindBackListener() {
        backButton.setOnClickListener(v -> finish());
    }

    public final void showTitle() {
        titleText.setText(getResources().getString(R.string.bj));
    }

    @Override
    public void onClick(View v) {
        // ScanState.selectedSize is written by onCheckedSizeChanged. Cleaning goes ahead only when
        // that text is not exactly "0B"; otherwise a toast is shown and the screen stays open.
        if (!ScanState.selectedSize.equals("0B")) {
            // The score dialog flag on MainActivity is raised only while the KEY_IS_SCORE
            // preference is false or missing.
            if (!PrefsHelper.getBoolean(this, "KEY_IS_SCORE", false)) {
                MainActivity.showScoreDialog = true;
            }
            MainActivity.junkResultShown = true;
            List<FileGroup> groups = adapter.getGroups();
            CleanHelper.getInstance().deleteAsync(groups);

            Intent intent = new Intent(this, JunkResultActivity.class);
            intent.putExtra("KEY_INTENT_JUNK_SCAN2RESULT", ScanState.selectedSize);
            launch(intent);
            // Finishing after the launch means going back from the result screen does not return
            // here.
            finish();
        } else {
            Toast.makeText(this, getResources().getString(R.string.b9), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.bf);
        titleText = findViewById(R.id.bg);
        showTitle();


        // Must run before the FileGroupAdapter is created, since the adapter is given this list.
        initGroups();
        listView = findViewById(R.id.d8);
        pathText = findViewById(R.id.ib);
        sizeText = findViewById(R.id.ic);
        megabytesText = findViewById(R.id.el);

        cleanButton = findViewById(R.id.ei);
        cleanButton.setOnClickListener(this);
        adapter = new FileGroupAdapter(this, groups);
        // 设置监听器
        adapter.setListener(new GroupToggleListener() {
            /**
             * 切换列表的展开/收起状态
             * @param expand 当前展开状态
             * @param groupPosition 分组点位置
             */
            @Override
            public void onGroupClick(boolean expand, int groupPosition) {
                // expand is the group's current state, so a collapsed group is expanded and an
                // open one collapsed.
                if (!expand) {
                    listView.expandGroup(groupPosition); // 展开列表项
                } else {
                    listView.collapseGroup(groupPosition); // 折叠列表项
                }
            }
            @Override
            public void onCheckedSizeChanged(String fileSize, long bytes) {
                String selectedLabel = getResources().getString(R.string.cf);
                sizeText.setText(selectedLabel + "：" +fileSize);
                // The same string is later passed to the result screen as its size extra.
                ScanState.selectedSize = fileSize;
            }
        });

        // 不显示数组指示符
        listView.setGroupIndicator(null);
        listView.setChildIndicator(null);
        listView.setAdapter(adapter);
    }

    /**
     * Builds four groups that start checked, with an empty size and busy. Positions matter:
     * onCachesScanned clears group 0 and onScanComplete clears 1, 2 and 3. The listener is added only
     * after the list exists.
     */
    public final void initGroups(){
        groups = new ArrayList<>();
        int[] nameRes = {R.string.a_, R.string.bw, R.string.d0, R.string.bn};
        for (int i = 0; i < nameRes.length; i++) {
            FileGroup group = new FileGroup();
            group.setName(getString(nameRes[i]));
            group.setChecked(true);
            group.setSize("");
            group.setBusy(true);
            groups.add(group);
        }
        JunkScanner.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JunkScanner.getInstance().removeListener(this);
    }

    @Override
    public void onTotalUpdated(ScanResultItem item) {
        scannedBytes += item.getSize();
        totalBytes += item.getSize();
        // Converts to megabytes rounded half up to two places: 1,572,864 bytes give 1.5, and
        // 1,000,000 bytes give 0.9536..., which becomes 0.95.
        BigDecimal bigDecimal = new BigDecimal(scannedBytes / 1024.0 / 1024);
        double megabytes = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String size = SizeFormatter.format(totalBytes);
        sizeText.setText(size);
        // Concatenating a double drops trailing zeros, so 1.5 shows as "1.5" and not "1.50".
        megabytesText.setText(megabytes + "");
        pathText.setText(item.getPath());
    }

    @Override
    public void resetState() {
        // Guarded because the scanner listener is registered in initGroups before the adapter
        // exists, so this callback may come before the adapter is set.
        if (adapter != null) {
            adapter.setAllBusy();
        }
        totalBytes = 0;
        scannedBytes = 0;
        scanFinished = false;
    }

    @Override
    public void onItemChanged(ScanItemUpdate update) {
        adapter.loadChildren(update);
    }

    public final String formatTotal(ArrayList<ScanResultItem> dataList){
        // Sums the sizes of every item; an empty list gives SizeFormatter.format(0).
        long total = 0;
        for (ScanResultItem data : dataList){
            total += data.getSize();
        }
        return SizeFormatter.format(total);
    }

    @Override
    public void onFileFound(ScanResultItem item) {
        // Before the scan completes, the path label is left to onTotalUpdated, which shows file
        // paths.
        if (scanFinished) {
            pathText.setText(item.getPackageName());
        }
        scannedBytes += item.getSize();
        BigDecimal bigDecimal = new BigDecimal(scannedBytes / 1024.0 / 1024);
        double megabytes = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        megabytesText.setText(megabytes + "");
    }

    @Override
    public void onScanComplete(ArrayList<ScanResultItem> junkFiles, ArrayList<ScanResultItem> residualFiles, ArrayList<ScanResultItem> apkFiles) {
        // Group 0 is filled by onCachesScanned. Here groups 1, 3 and 2 receive the junk, residual
        // and APK totals.
        adapter.clearGroupBusy(1);
        adapter.clearGroupBusy(3);
        adapter.clearGroupBusy(2);

        adapter.setGroupSize(1, formatTotal(junkFiles));
        adapter.setGroupSize(3, formatTotal(residualFiles));
        adapter.setGroupSize(2, formatTotal(apkFiles));

        scanFinished = true;
    }

    @Override
    public void onCachesScanned(ArrayList<ScanResultItem> appCaches) {
        // Once the app caches are in, the path label is hidden and the clean button and size label
        // appear.
        pathText.setVisibility(View.GONE);
        cleanButton.setVisibility(View.VISIBLE);
        sizeText.setVisibility(View.VISIBLE);
        // Group 0 is finished here on its own; the other three wait for onScanComplete.
        adapter.clearGroupBusy(0);
        adapter.setGroupSize(0, formatTotal(appCaches));
    }
}
