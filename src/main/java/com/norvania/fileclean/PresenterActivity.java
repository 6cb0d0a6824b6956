package com.norvania.fileclean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * BaseActivity with a presenter P and its view V. After the layout is set it creates both, then
 * calls initData() and initView().
 */
public abstract class PresenterActivity<V, P> extends BaseActivity {

    private P presenter;
    public V presenterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenterView = createView();
        initData();
        initView();
    }

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initData();

    public abstract void initView();

    public P getPresenter() {
        return presenter;
    }

    /**
     * Starts cls from context with one int extra (read back with getIntExtra).
     */
    public void startActivityWithExtra(Context context, Class<?> cls, String key, int value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }
}
