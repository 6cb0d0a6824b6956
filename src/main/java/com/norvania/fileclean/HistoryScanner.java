package com.norvania.fileclean;

/**
 * Lazily created singleton with no state of its own.
 */
public class CacheCleaner {

    public static CacheCleaner instance;

    public static CacheCleaner getInstance() {
        if (instance == null) {
            synchronized (CacheCleaner.class) {
                if (instance == null) {
                    instance = new CacheCleaner();
                }
            }
        }
        return instance;
    }

    public CacheCleaner() {

    }

    /**
     * Clears the history table first, then runs each FileQuery scan in turn on the calling thread.
     */
    public void clearAll() {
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
