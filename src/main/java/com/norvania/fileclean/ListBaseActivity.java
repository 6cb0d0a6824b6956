package com.norvania.fileclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * BaseActivity for screens with a back button, bound by bindBackListener() after initViews().
 */
public abstract class ListBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindBackListener();
    }

    public abstract void bindBackListener();

    /**
     * Starts cls from activity with one boolean extra.
     */
    public static void launchPage(Activity activity, Class<?> cls, String key, boolean value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }
}
