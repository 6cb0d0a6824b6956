package com.norvania.fileclean;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runs the junk scan. Each addListener starts one scan on a background thread that reports to that
 * listener alone, through callbacks posted to the main thread. A listener hears nothing more once
 * removeListener has taken it off the list.
 */
public class JunkScanner {

    public static JunkScanner instance;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Touched on the main thread only. */
    public final List<ScanListener> listeners = new ArrayList<>();

    public static JunkScanner getInstance() {
        if (instance == null) {
            synchronized (JunkScanner.class) {
                if (instance == null) {
                    instance = new JunkScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a scan for this listener. Callbacks are posted, so the first one runs only after the
     * caller's current main-thread work (for JunkScanActivity, the rest of initViews) has returned.
     */
    public void addListener(final ScanListener listener) {
        listeners.add(listener);
        new Thread(() -> scan(listener)).start();
    }

    public void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }

    /**
     * Posts a callback to the main thread, where it runs only if the listener is still on the list.
     */
    public final void post(ScanListener listener, Runnable callback) {
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                callback.run();
            }
        });
    }

    /**
     * Runs on the scan thread. Junk, residual and APK files are reported one by one, then as lists;
     * app caches follow, and last the children for all four groups.
     */
    public final void scan(ScanListener listener) {
        post(listener, listener::resetState);
        File root = Environment.getExternalStorageDirectory();
        ArrayList<ScanResultItem> junkFiles = new ArrayList<>();
        ArrayList<ScanResultItem> residualFiles = new ArrayList<>();
        ArrayList<ScanResultItem> apkFiles = new ArrayList<>();
        ArrayList<ScanResultItem> appCaches = new ArrayList<>();
        File data = new File(root, "Android/data");
        findJunk(root, data, junkFiles, listener);

        PackageManager pm = FileCleanApplication.instance.getPackageManager();
        // null when the folder is missing or unreadable, as for other apps' data on Android 11+
        File[] dataDirs = data.listFiles(File::isDirectory);
        for (File dir : dataDirs == null ? new File[0] : dataDirs) {
            String packageName = dir.getName();
            try {
                pm.getPackageInfo(packageName, 0);
                File cache = new File(dir, "cache");
                String[] names = cache.list();
                if (names != null && names.length > 0) {
                    appCaches.add(toItem(cache).setLabel(packageName).setPackageName(packageName));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: the whole folder is left over
                report(residualFiles, toItem(dir), listener);
            }
        }
        for (File file : FileQuery.getApkFiles()) {
            // the media index can list files that are gone; those under Android/data are in their folder's group
            if (file.exists() && !file.getAbsolutePath().startsWith(data.getAbsolutePath() + File.separator)) {
                report(apkFiles, toItem(file), listener);
            }
        }

        post(listener, () -> listener.onScanComplete(junkFiles, residualFiles, apkFiles));
        for (ScanResultItem item : appCaches) {
            post(listener, () -> listener.onFileFound(item));
        }
        post(listener, () -> listener.onCachesScanned(appCaches));
        ScanItemUpdate update = new ScanItemUpdate(appCaches, junkFiles, apkFiles, residualFiles);
        post(listener, () -> listener.onItemChanged(update));
    }

    /**
     * Collects every *.tmp and *.log file under dir, at any depth, leaving out the folder skip
     * (Android/data, whose folders are in the App caches and Residual groups).
     */
    public final void findJunk(File dir, File skip, ArrayList<ScanResultItem> junkFiles, ScanListener listener) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                if (!file.equals(skip)) {
                    findJunk(file, skip, junkFiles, listener);
                }
            } else if (name.endsWith(".tmp") || name.endsWith(".log")) {
                report(junkFiles, toItem(file), listener);
            }
        }
    }

    public final void report(ArrayList<ScanResultItem> list, ScanResultItem item, ScanListener listener) {
        list.add(item);
        post(listener, () -> listener.onTotalUpdated(item));
    }

    /**
     * Labelled with the file or folder name.
     */
    public final ScanResultItem toItem(File file) {
        return new ScanResultItem().setPath(file.getAbsolutePath()).setLabel(file.getName()).setSize(sizeOf(file));
    }

    /**
     * A file's length, or for a folder the sum of the files it holds at any depth.
     */
    public static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Scan callbacks, all called on the main thread in the order listed here.
     */
    public interface ScanListener {
        void resetState();

        void onTotalUpdated(ScanResultItem item);

        void onScanComplete(ArrayList<ScanResultItem> junkFiles, ArrayList<ScanResultItem> residualFiles, ArrayList<ScanResultItem> apkFiles);

        void onFileFound(ScanResultItem item);

        void onCachesScanned(ArrayList<ScanResultItem> appCaches);

        void onItemChanged(ScanItemUpdate update);
    }
}
