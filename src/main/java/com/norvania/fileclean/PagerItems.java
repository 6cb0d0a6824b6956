package com.norvania.fileclean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered (title, fragment class) pairs for PagerItemAdapter, built with
 * with(context).add(...).create(). Titles are resolved to strings when added.
 */
public class PagerItems {

    public final List<CharSequence> titles = new ArrayList<>();
    public final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final Context context;

    private PagerItems(Context context) {
        this.context = context;
    }

    public static PagerItems with(Context context) {
        return new PagerItems(context);
    }

    public PagerItems add(int titleRes, Class<? extends Fragment> fragmentClass) {
        titles.add(context.getString(titleRes));
        fragmentClasses.add(fragmentClass);
        return this;
    }

    /**
     * Ends the chain; the items are already complete.
     */
    public PagerItems create() {
        return this;
    }
}
