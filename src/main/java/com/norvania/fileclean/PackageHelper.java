package com.norvania.fileclean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Reads package details for display.
 */
public class PackageHelper {

    /**
     * Version name and code of the package, e.g. " 1.0 (1)", or "" when it is not installed.
     */
    public static String getAppInfo(String packageName) {
        try {
            PackageInfo info = FileCleanApplication.instance.getPackageManager()
                    .getPackageInfo(packageName, 0);
            return " " + info.versionName + " (" + PackageInfoCompat.getLongVersionCode(info) + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
