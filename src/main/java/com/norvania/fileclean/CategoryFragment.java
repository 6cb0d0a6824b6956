package com.norvania.fileclean;

import android.animation.Animator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * First tab: a ring with the used share of external storage above one row per FileCategory,
 * showing its title and file count. Tapping a row opens that category's FileListActivity.
 */
public class CategoryFragment extends Fragment {

    // One count label per category, indexed by ordinal.
    private final TextView[] countViews = new TextView[FileCategory.values().length];

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        CircleProgressLayout ring = view.findViewById(R.id.category_ring);
        ring.setProgress(usedPercent());
        // The cast picks CircleProgressLayout's overload over View.startAnimation(Animation).
        ring.startAnimation((Animator.AnimatorListener) null);
        LinearLayout list = view.findViewById(R.id.category_list);
        for (FileCategory category : FileCategory.values()) {
            View row = inflater.inflate(R.layout.item_category, list, false);
            ((TextView) row.findViewById(R.id.category_title)).setText(category.titleRes);
            countViews[category.ordinal()] = row.findViewById(R.id.category_count);
            row.setOnClickListener(v -> openCategory(category));
            list.addView(row);
        }
        new CountTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    private void openCategory(FileCategory category) {
        Intent intent = new Intent(getActivity(), FileListActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        intent.putExtra("CATEGORY_NAME", getString(category.titleRes));
        startActivity(intent);
    }

    /**
     * Used space of external storage as a whole percent, rounded down. A volume reporting no total
     * gives 0/0, a NaN that casts to 0.
     */
    static int usedPercent() {
        File root = Environment.getExternalStorageDirectory();
        long total = root.getTotalSpace();
        return (int) (100f * (total - root.getFreeSpace()) / total);
    }

    static int countFiles(FileCategory category) {
        switch (category) {
            case VIDEO:
                return FileQuery.getVideoFiles().size();
            case DOC:
                return FileQuery.getDocumentFiles().size();
            case IMAGE:
                return FileQuery.getImageFiles().size();
            case AUDIO:
                return FileQuery.getAudioFiles().size();
            case APK:
                return FileQuery.getApkFiles().size();
            case ZIP:
                return FileQuery.getZipFiles().size();
            case DOWNLOAD:
                return FileQuery.countDownloadFiles();
            default:
                return FileQuery.countBluetoothFiles();
        }
    }

    /**
     * Counts every category off the main thread, then fills in the count labels.
     */
    class CountTask extends AsyncTask<Void, Void, int[]> {

        @Override
        public int[] doInBackground(Void... params) {
            FileCategory[] categories = FileCategory.values();
            int[] counts = new int[categories.length];
            for (FileCategory category : categories) {
                counts[category.ordinal()] = countFiles(category);
            }
            return counts;
        }

        @Override
        public void onPostExecute(int[] counts) {
            for (int i = 0; i < counts.length; i++) {
                countViews[i].setText(String.valueOf(counts[i]));
            }
        }
    }
}
