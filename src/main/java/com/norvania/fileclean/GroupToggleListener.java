package com.norvania.fileclean;

/**
 * FileGroupAdapter's callbacks: a tap on a group header, and a new total of the checked children.
 */
public interface GroupToggleListener {
    void onGroupClick(boolean expand, int groupPosition);

    void onCheckedSizeChanged(String fileSize, long bytes);
}
