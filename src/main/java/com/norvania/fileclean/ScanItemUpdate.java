package com.norvania.fileclean;

import java.util.ArrayList;

/**
 * A finished scan's results as group children: 0 app caches, 1 junk files, 2 APK files,
 * 3 residual folders, each wrapped in a JunkItem of the matching type.
 */
public class ScanItemUpdate implements ChildDataSource {

    public ArrayList<ArrayList<JunkItem>> groups = new ArrayList<>();

    public ScanItemUpdate(ArrayList<ScanResultItem> appCaches, ArrayList<ScanResultItem> junkFiles,
                          ArrayList<ScanResultItem> apkFiles, ArrayList<ScanResultItem> residualFiles) {
        addGroup(appCaches, 0);
        addGroup(junkFiles, 2);
        addGroup(apkFiles, 1);
        addGroup(residualFiles, 3);
    }

    public final void addGroup(ArrayList<ScanResultItem> results, int type) {
        ArrayList<JunkItem> items = new ArrayList<>();
        for (ScanResultItem result : results) {
            items.add(new JunkItem(result, type));
        }
        groups.add(items);
    }

    @Override
    public ArrayList<JunkItem> getGroupItems(int group) {
        return groups.get(group);
    }
}
