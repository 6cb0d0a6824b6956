/*
 * Plain mutable holder for one row; FileListAdapter reads viewType to pick the layout, then type,
 * name, size and dateText to fill a file row.
 */
package com.norvania.fileclean;

/**
 * One row of a FileListAdapter: a file (view type 0) or a separator (view type 1, other fields
 * unset).
 */
public class FileItem {
    private String name;
    private String path;
    /**
     * Chooses the row icon: a folder, an APK, or one shared icon for every other type.
     */
    private FileType type;
    /**
     * Already formatted text, shown as is.
     */
    private String dateText;
    /**
     * Bytes, formatted by Formatter.formatFileSize; ignored for directory rows.
     */
    private long size;
    /**
     * The adapter inflates a separator only for 1; any other value gets a file row.
     */
    private int viewType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FileType getType() {
        return type;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
