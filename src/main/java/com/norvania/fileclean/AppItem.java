package com.norvania.fileclean;

import android.graphics.drawable.Drawable;

/**
 * One row of the phone-boost list, built from an AppInfoItem. Selected when made.
 */
public class AppItem {

    public AppInfoItem info;
    public boolean selected = true;

    public AppItem(AppInfoItem info) {
        this.info = info;
    }

    public String getName() {
        return info.getAppName();
    }

    public Drawable getIcon() {
        return info.getIcon();
    }

    /**
     * APK size in whole MB, rounded down: 12.9 MB gives 12.
     */
    public int getSizeMb() {
        return (int) (info.getApkSize() / (1024 * 1024));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
