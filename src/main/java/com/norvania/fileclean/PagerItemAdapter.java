package com.norvania.fileclean;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter over PagerItems: one page per item, each a new instance of its fragment class,
 * titled with the item's title.
 */
public class PagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final PagerItems items;

    public PagerItemAdapter(FragmentManager fm, PagerItems items) {
        super(fm);
        this.fragmentManager = fm;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.titles.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Class<? extends Fragment> fragmentClass = items.fragmentClasses.get(position);
        return fragmentManager.getFragmentFactory()
                .instantiate(fragmentClass.getClassLoader(), fragmentClass.getName());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.titles.get(position);
    }
}
