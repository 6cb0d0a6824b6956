/*
 * Describes one scanned entry: a path, a display label, a package name, a byte size, a selected
 * flag that starts true, and a list of nested entries. Setters return this for chaining. compareTo
 * orders entries by ascending size but moves an entry whose label equals the R.string.cz resource
 * after the others.
 */
package com.norvania.fileclean;

import java.util.ArrayList;

public class ScanResultItem implements Comparable<ScanResultItem> {

    public String path;
    public String label;
    public String packageName;
    public long size;
    public boolean selected = true;
    /**
     * Starts as an empty list, so getChildren returns a list unless setChildren is given null.
     */
    public ArrayList<ScanResultItem> children = new ArrayList<ScanResultItem>();

    public String getPath() {
        return path;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public ScanResultItem setLabel(String label) {
        this.label = label;
        return this;
    }

    public long getSize() {
        return size;
    }

    public ScanResultItem setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public ScanResultItem setPath(String path) {
        this.path = path;
        return this;
    }

    public ScanResultItem setSize(long size) {
        this.size = size;
        return this;
    }

    public ArrayList<ScanResultItem> getChildren() {
        return children;
    }

    public ScanResultItem setChildren(ArrayList<ScanResultItem> children) {
        this.children = children;
        return this;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ScanResultItem setExpandedFlag(boolean expandedFlag) {
        return this;
    }

    public ScanResultItem setVisibleFlag(boolean visibleFlag) {
        return this;
    }

    @Override
    public int compareTo(ScanResultItem another) {
        // Read from the app's resources on every comparison, so FileCleanApplication.instance must
        // already be set.
        String itemEmptyStr = FileCleanApplication.instance.getString(R.string.cz);
        if (this.label != null && this.label.equals(itemEmptyStr)) {
            return 1;
        } else if (another.label != null && another.label.equals(itemEmptyStr)) {
            return -1;
        }
        // Compared with < and > so that no long difference has to be narrowed to int.
        if (this.size > another.size) {
            return 1;
        } else if (this.size < another.size) {
            return -1;
        } else {
            return 0;
        }
    }

}
