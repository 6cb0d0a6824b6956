/*
 * Inflates a layout holding a CircleProgressView and a PercentTextView and animates both together.
 * setProgress stores a target in percent, and startAnimation then runs the ring and the label from
 * zero up to it over one second.
 */
package com.norvania.fileclean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CircleProgressLayout extends FrameLayout {
    /**
     * Target in percent, 0 to 100; setting it redraws nothing until startAnimation runs.
     */
    public int progress;

    public CircleProgressView progressView;
    public PercentTextView percentText;

    public CircleProgressLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CircleProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews(){
        // This layout is passed as root, so the inflated children attach to it and the lookups
        // below find them.
        FrameLayout.inflate(getContext(), R.layout.bm, this);
        progressView = findViewById(R.id.cu);
        percentText = findViewById(R.id.cv);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void startAnimation(Animator.AnimatorListener listener){
        AnimatorSet set = new AnimatorSet();
        // The property names resolve to setPercent(float) and setProgress(int) on the children.
        // With progress 45 the ring goes from 0 to 0.45 and the label from 0 to 45; the 1.0f
        // factor keeps 45 / 100 from dropping to 0.
        set.playTogether(
                ObjectAnimator.ofFloat(progressView, "percent", new float[]{0f, 1.0f * progress / 100}),
                ObjectAnimator.ofInt(percentText, "progress", new int[]{0, progress})
        );
        set.setDuration(1000);
        if (listener != null) {
            set.addListener(listener);
        }
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }
}
