/*
 * Lists installed apps, loads and caches icons for files shown in list rows, and deletes the files
 * checked in scan groups, all through one shared instance. loadAppList asks the package manager
 * for every package, filters by excludeSystemApps and fills one sorted AppInfoItem per package
 * from the small lookup helpers. showFileIcon serves a cached bitmap at once; otherwise
 * loadFileBitmap runs on a worker thread, stores its result in bitmapCache, and a Handler posts
 * the result back to the view. deleteAsync gathers the checked paths of the first four groups and
 * deletes them on a background thread.
 */
package com.norvania.fileclean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanHelper {

    /**
     * When true, loadAppList drops system apps, this app itself and disabled apps; when false it
     * lists every package and records each one's system flag.
     */
    public boolean excludeSystemApps = true;

    /**
     * Holds the bitmap most recently produced by loadFileBitmap; it is written only while that
     * method's lock is held.
     */
    public Bitmap lastBitmap;

    /**
     * Keyed by absolute file path, with Bitmap values that getCachedBitmap casts back.
     */
    public MapCache<Object> bitmapCache = new MapCache<>();

    public static CleanHelper instance;

    /**
     * Creates the shared instance on first use, checking again inside the class lock so two racing
     * callers do not both construct one.
     */
    public static CleanHelper getInstance() {
        if (instance == null) {
            synchronized (CleanHelper.class) {
                if (instance == null) {
                    instance = new CleanHelper();
                }
            }
        }
        return instance;
    }

    public CleanHelper() {

    }

    /**
     * If the package manager throws, the empty list is returned, so callers see no apps rather
     * than an error.
     */
    public final List<PackageInfo> queryInstalledPackages() {
        PackageManager pm = FileCleanApplication.instance.getApplicationContext().getPackageManager();
        List<PackageInfo> packageInfos = new ArrayList<>();
        try {
            packageInfos = pm.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfos;
    }

    /**
     * Every AppInfoItem gets its label, icon, APK size and modification time here, so the package
     * manager is queried several times per package.
     */
    public ArrayList<AppInfoItem> loadAppList() {
        List<PackageInfo> packages = queryInstalledPackages();

        ArrayList<AppInfoItem> appItems = new ArrayList<>();
        Context context = FileCleanApplication.instance;
        for (PackageInfo pi : packages) {
            AppInfoItem item = new AppInfoItem();
            ApplicationInfo appInfo = pi.applicationInfo;
            if (excludeSystemApps) {
                // isAppDisabled reports true when the lookup fails, so a package the manager
                // cannot resolve is skipped as well.
                if (isSystemApp(appInfo) || pi.packageName.equals(context.getPackageName())
                        || isAppDisabled(FileCleanApplication.instance, pi.packageName)) {
                    continue;
                }
                item.setPackageInfo(pi);
                item.setPackageName(pi.packageName);
                item.setAppName(getAppLabel(context, appInfo));
                item.setIcon(getAppIcon(context, pi.packageName));
                // System apps were skipped above, so false is known without checking the flags.
                item.setSystemApp(false);
                item.setApkSize(getApkSize(appInfo));
                item.setLastModified(getLastModified(appInfo));
                appItems.add(item);
            } else {
                item.setPackageInfo(pi);
                item.setPackageName(pi.packageName);
                item.setAppName(getAppLabel(context, appInfo));
                item.setIcon(getAppIcon(context, pi.packageName));
                item.setSystemApp(isSystemApp(appInfo));
                item.setApkSize(getApkSize(appInfo));
                item.setLastModified(getLastModified(appInfo));
                appItems.add(item);
            }
        }

        // Ordering comes from AppInfoItem's own compareTo, which Collections.sort requires.
        Collections.sort(appItems);
        return appItems;
    }

    /**
     * Reads the modification time of the base APK at sourceDir; File.lastModified gives 0 for a
     * missing file, and a null info or path lands in the catch, which also yields 0.
     */
    public final long getLastModified(ApplicationInfo appInfo) {
        long lastModified = 0;
        try {
            String path = appInfo.sourceDir;
            File file = new File(path);
            lastModified = file.lastModified();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastModified;
    }

    /**
     * Preinstalled system apps and system apps updated since install both count as system; a null
     * info counts as not system.
     */
    public final boolean isSystemApp(ApplicationInfo appInfo) {
        return appInfo != null && ((((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                || ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)));
    }

    /**
     * Returns at once with no completion signal; the paths are gathered on the worker thread, so
     * they reflect the check state at the moment that thread runs.
     */
    public void deleteAsync(final List<FileGroup> groups) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> paths = getPathsFromGroups(groups);
                deleteFiles(paths);
            }
        }).start();
    }

    /**
     * Starts as true so that a package the manager cannot find is reported as disabled.
     */
    public final boolean isAppDisabled(Context context, String packageName) {
        boolean isDisabled = true;
        try {
            isDisabled = !context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDisabled;
    }

    /**
     * Needs at least four groups; with fewer, groups.get throws IndexOutOfBoundsException, and
     * groups after index 3 are not read.
     */
    public final List<String> getPathsFromGroups(List<FileGroup> groups) {
        List<String> paths = new ArrayList<>();
        // all four groups, positions 0 to 3, are collected
        for (int i = 0; i < 4; i++) {
            paths.addAll(getGroupPaths(groups.get(i)));
        }
        return paths;
    }

    public final String getAppLabel(Context context, ApplicationInfo applicationInfo) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // loadLabel falls back to the package name when the app declares no label.
        return applicationInfo.loadLabel(pm).toString();
    }

    /**
     * Returns null for a null package name or for a package that is not installed.
     */
    public final Drawable getAppIcon(Context context, String packageName) {
        if (packageName != null) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                return applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Measures only the file at publicSourceDir; a missing file gives 0 and a null path is caught
     * and also gives 0.
     */
    public final long getApkSize(ApplicationInfo appInfo) {
        long size = 0;
        try {
            String path = appInfo.publicSourceDir;
            File file = new File(path);
            size = file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must be called from a thread that
     * has one; the file is loaded on a new thread. Without a cached bitmap, the view is cleared
     * first so a recycled row stops showing the previous icon.
     */
    public void showFileIcon(final File file, final ImageView imageView) {
        // The tag records which file the view now belongs to; the handler compares against it
        // before drawing.
        imageView.setTag(file.getAbsolutePath());

        Bitmap cachedBitmap = getCachedBitmap(file.getAbsolutePath());
        if (cachedBitmap != null) {
            imageView.setImageBitmap(cachedBitmap);
            return;
        }
        imageView.setImageBitmap(null);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Object object = msg.obj;
                // A null bitmap leaves the view cleared; a view rebound to another file keeps its icon.
                if (object != null && file.getAbsolutePath().equals(imageView.getTag())) {
                    imageView.setImageBitmap((Bitmap) object);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Message.obtain reuses a pooled message instead of allocating a new one.
                Message msg = Message.obtain();
                // loadFileBitmap is synchronized, so loads started by several rows at once run one
                // after another.
                Bitmap fetchedImage = loadFileBitmap(file);
                msg.obj = fetchedImage;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Parses the file as an APK archive and uses its icon when that icon is a BitmapDrawable,
     * otherwise the fallback resource. The result is cached under the absolute path. One file is
     * loaded at a time, because lastBitmap is shared.
     */
    public final synchronized Bitmap loadFileBitmap(File file) {
        PackageManager pm = FileCleanApplication.instance.getPackageManager();
        String path = file.getAbsolutePath();
        // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, which sends
        // it to the fallback icon below.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // point the archive's info at the file so its icon can be loaded
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            Drawable icon = appInfo.loadIcon(pm);
            // Icons that are not BitmapDrawable, such as vector or layered drawables, get the
            // fallback resource instead.
            if (icon instanceof BitmapDrawable) {
                lastBitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                lastBitmap = BitmapFactory.decodeResource(FileCleanApplication.instance.getResources(), R.drawable.fh);
            }
        } else {
            lastBitmap = BitmapFactory.decodeResource(FileCleanApplication.instance.getResources(), R.drawable.fh);
        }

        // If the path was already cached, the cache keeps the earlier bitmap while this call still
        // returns the new one.
        cacheBitmap(path, lastBitmap);
        return lastBitmap;
    }

    /**
     * Stores only on a miss, so the first bitmap cached for a path is the one later reads get.
     */
    public final void cacheBitmap(String path, Bitmap bitmap) {
        Bitmap cachedBitmap = getCachedBitmap(path);
        if (cachedBitmap == null) {
            bitmapCache.put(path, bitmap);
        }
    }

    public final Bitmap getCachedBitmap(String path) {
        return (Bitmap) bitmapCache.get(path);
    }

    /**
     * Only checked children contribute a path; a group whose child list is null yields an empty
     * list.
     */
    public final List<String> getGroupPaths(FileGroup fileGroup) {
        List<JunkItem> realFiles = fileGroup.getChildren();
        List<String> paths = new ArrayList<>();
        if (realFiles != null) {
            for (JunkItem item : realFiles) {
                if (item.isChecked()) {
                    paths.add(item.getResult().getPath());
                }
            }
        }
        return paths;
    }

    /**
     * Deletes in list order; the first exception stops the remaining deletions and gives false, so
     * true only means FileDeleter.delete threw for none of the paths.
     */
    public final boolean deleteFiles(List<String> paths) {
        try {
            for (int i = 0; i < paths.size(); i++) {
                FileDeleter.delete(paths.get(i));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
