package com.norvania.fileclean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the phone-boost screen: turns the user's installed apps into list rows.
 */
public class AppListPresenter {

    /**
     * One AppItem for each app of CleanHelper.loadAppList, in that list's order. Reads the package
     * manager, so JunkCleanActivity calls it off the main thread.
     */
    public List<AppItem> getItems() {
        List<AppItem> items = new ArrayList<>();
        for (AppInfoItem info : CleanHelper.getInstance().loadAppList()) {
            items.add(new AppItem(info));
        }
        return items;
    }
}
