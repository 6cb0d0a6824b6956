package com.norvania.fileclean;

/**
 * FileGroupAdapter's callbacks. The adapter calls onGroupClick and onCheckedSizeChanged, which
 * forward to the toggle and onSizeSelected that a screen writes.
 */
public interface GroupToggleListener {
    void toggle(boolean expand, int groupPosition);

    void onSizeSelected(String fileSize, long bytes);

    default void onGroupClick(boolean expand, int groupPosition) {
        toggle(expand, groupPosition);
    }

    default void onCheckedSizeChanged(String fileSize, long bytes) {
        onSizeSelected(fileSize, bytes);
    }
}
