/*
 * Models one header of the scan result list: a display name, preformatted size text, a check flag,
 * a busy flag used while that group is being scanned, and a list of JunkItem children. Setters
 * return this so calls can be chained.
 */
package com.norvania.fileclean;

import java.util.ArrayList;
import java.util.List;

public class FileGroup {

    public String name;
    public String size;
    public boolean checked;
    public boolean busy;
    /**
     * Stays null until the first addChild, so readers check hasChildren or test for null.
     */
    public List<JunkItem> children;

    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public boolean isBusy() {
        return busy;
    }

    public FileGroup setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public FileGroup setSize(String size) {
        this.size = size;
        return this;
    }

    public FileGroup setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public FileGroup setBusy(boolean busy) {
        this.busy = busy;
        return this;
    }

    public List<JunkItem> getChildren() {
        return children;
    }

    /**
     * Returns null when there are no children or the index is past the end.
     */
    public JunkItem getChild(int index) {
        JunkItem child = null;
        if (hasChildren() && index < children.size()) {
            child = children.get(index);
        }
        return child;
    }

    /**
     * Creates the list on first use and appends without checking for duplicates.
     */
    public void addChild(JunkItem child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }
}
