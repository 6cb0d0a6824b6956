/*
 * Rebuilds the history through one shared instance by emptying the history table and then calling
 * each FileQuery scan in turn.
 */
package com.norvania.fileclean;

public class HistoryScanner {

    public static HistoryScanner instance;

    public static HistoryScanner getInstance() {
        if (instance == null) {
            synchronized (HistoryScanner.class) {
                if (instance == null) {
                    instance = new HistoryScanner();
                }
            }
        }
        return instance;
    }

    public HistoryScanner() {

    }

    /**
     * The table is cleared first so the scans that follow start from an empty history; every call
     * runs on the caller's thread, which is blocked until the last one returns.
     */
    public void rescan() {
        HistoryDao.getInstance().clearHistory();

        FileQuery.scanVideos();
        FileQuery.scanDocuments();
        FileQuery.scanImages();
        FileQuery.scanMusic();
        FileQuery.scanApks();
        FileQuery.scanZipFiles();
        FileQuery.countDownloadFiles();
        FileQuery.countBluetoothFiles();
    }
}
