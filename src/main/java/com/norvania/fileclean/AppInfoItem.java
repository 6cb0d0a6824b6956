/*
 * Holds one installed app as read from the package manager. CleanHelper.loadAppList fills it
 * through the setters, and AppItem reads the name, icon and size back for the phone-boost rows.
 * compareTo lets that list be sorted by name.
 */
package com.norvania.fileclean;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * One installed app as read by CleanHelper.loadAppList. Sorts by app name.
 */
public class AppInfoItem implements Comparable<AppInfoItem> {

    public PackageInfo packageInfo;
    public String packageName;
    public String appName;
    public Drawable icon;
    public boolean systemApp;
    /** Size of the APK in bytes. */
    public long apkSize;
    /**
     * Modification time of the APK in milliseconds since the epoch, or 0 when the file is missing.
     */
    public long lastModified;

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public int compareTo(AppInfoItem other) {
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "Zoo" sorts
        // before "apple" because 'Z' (90) is below 'a' (97).
        return appName.compareTo(other.appName);
    }
}
