package com.norvania.fileclean;

/**
 * One child row of the junk list: a scan result, checked when made. The type picks how the row is
 * drawn: 0 an app's cache (shown by package), 1 an APK, 2 another file, 3 a residual folder.
 */
public class JunkItem {

    public ScanResultItem result;
    public int type;
    public boolean checked = true;

    public JunkItem(ScanResultItem result, int type) {
        this.result = result;
        this.type = type;
    }

    public ScanResultItem getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
