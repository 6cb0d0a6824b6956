/*
 * Shows an integer percentage as text and implements ProgressDisplay, so a SmoothAnimator or an
 * ObjectAnimator on "progress" can drive it. Progress is an integer out of maxValue, 100 by
 * default, and getPercent and setPercent convert between that and a 0 to 1 fraction.
 */
package com.norvania.fileclean;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

public class PercentTextView extends AppCompatTextView implements ProgressDisplay {

    public SmoothAnimator smoothAnimator;

    public int maxValue = 100;
    public int progressValue;

    private SmoothAnimator getSmoothAnimator() {
        if (smoothAnimator == null) {
            smoothAnimator = new SmoothAnimator(new WeakReference<ProgressDisplay>(this));
        }
        return smoothAnimator;
    }

    public int getMax() {
        return maxValue;
    }

    @Override
    public float getPercent() {
        // The float cast avoids integer division: 45 of 100 gives 0.45 rather than 0.
        return (float) getProgress() / getMax();
    }

    public int getProgress() {
        return progressValue;
    }

    public void setMax(int max) {
        this.maxValue = max;
    }

    @Override
    public void setPercent(float percent) {
        // Rounds up: 0.451 with a max of 100 gives 45.1, shown as 46. Nothing clamps here, so 1.2
        // gives 120.
        this.setProgress((int) Math.ceil(getMax() * percent));
    }

    public void setProgress(int progress) {
        if (smoothAnimator != null) {
            // Keeps an existing animator's current value in step when progress is set directly.
            smoothAnimator.setCurrentValue((float) progress / getMax());
        }
        this.progressValue = progress;
        // The text is the raw number plus a percent sign, such as "46%", whatever the max.
        this.setText(String.valueOf(progress) + "%");
    }

    public void setSmoothPercent(float percent) {
        getSmoothAnimator().animateTo(percent);
    }

    public void setSmoothPercent(float percent, long duration) {
        getSmoothAnimator().animateTo(percent, duration);
    }

    public PercentTextView(Context context) {
        super(context);
    }

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
