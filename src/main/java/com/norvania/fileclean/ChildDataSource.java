package com.norvania.fileclean;

import java.util.ArrayList;

/**
 * Supplies the children for each group position of FileGroupAdapter.
 */
public interface ChildDataSource {
    ArrayList<JunkItem> getGroupItems(int group);
}
