package com.norvania.fileclean;

import java.util.List;

/**
 * Access to the recent-files history, as HistoryDao provides it.
 */
public interface HistoryStore {
    List<HistoryRecord> loadHistory();

    void insertRecord(HistoryRecord item);

    int clearHistory();
}
