package com.norvania.fileclean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Second tab, "recent files": every row of history_table with its file name and type tag.
 */
public class FileListFragment extends Fragment {

    /**
     * The fragment whose list is on screen, so HistoryReceiver (made by MainActivity) can reach
     * it; null while there is none.
     */
    static FileListFragment current;

    private ListView listView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.history_list);
        current = this;
        new HistoryTask(false).execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (current == this) {
            current = null;
        }
    }

    private void showHistory(List<HistoryRecord> records) {
        listView.setAdapter(new ArrayAdapter<HistoryRecord>(requireContext(),
                android.R.layout.simple_list_item_2, android.R.id.text1, records) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                HistoryRecord record = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(record.getFileName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(record.getType());
                return row;
            }
        });
    }

    /**
     * Registered by MainActivity for "com.norvania.fileclean.history.HistoryFragment": rescans
     * into history_table, then the shown tab lists the result.
     */
    public static class HistoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new HistoryTask(true).execute();
        }
    }

    /**
     * Optionally runs HistoryScanner.rescan, then reads history_table, both off the main thread,
     * and hands the rows to the shown tab on the main thread. execute() runs these tasks one
     * after another, so a read never overlaps a rescan (loadHistory closes the database).
     */
    static class HistoryTask extends AsyncTask<Void, Void, List<HistoryRecord>> {

        private final boolean rescan;

        HistoryTask(boolean rescan) {
            this.rescan = rescan;
        }

        @Override
        public List<HistoryRecord> doInBackground(Void... params) {
            if (rescan) {
                HistoryScanner.getInstance().rescan();
            }
            return HistoryDao.getInstance().loadHistory();
        }

        @Override
        public void onPostExecute(List<HistoryRecord> records) {
            if (current != null) {
                current.showHistory(records);
            }
        }
    }
}
