package com.norvania.fileclean;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Base of every screen. onCreate sets the layout of getLayoutId(), then calls initViews(), plays
 * getAnimationFileName() on the layout's SVGA view g4 when it is not null, then bindListeners().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        String animation = getAnimationFileName();
        if (animation != null) {
            SVGAImageView animationView = findViewById(R.id.g4);
            animationView.play(animation);
        }
        bindListeners();
    }

    public abstract int getLayoutId();

    /** Looks up the views; runs right after the layout is set. */
    public void initViews() {
    }

    /** Binds click listeners; runs after initViews. */
    public void bindListeners() {
    }

    /** SVGA file played on view g4, or null for none. */
    public String getAnimationFileName() {
        return null;
    }

    /**
     * Starts the activity; a null intent (nothing can open it) starts nothing.
     */
    public void launchActivity(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }
}
