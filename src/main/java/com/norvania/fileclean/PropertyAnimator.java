package com.norvania.fileclean;

import android.animation.ObjectAnimator;

/**
 * Animates one property of a target through its setter, by way of an ObjectAnimator (which is
 * final, so it is wrapped rather than extended).
 */
public class PropertyAnimator {

    public final ObjectAnimator animator;

    private PropertyAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    /** "percent" calls setPercent(float) on the target. */
    public static PropertyAnimator ofFloat(Object target, String property, float[] values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, property, values));
    }

    /** "progress" calls setProgress(int) on the target. */
    public static PropertyAnimator ofInt(Object target, String property, int[] values) {
        return new PropertyAnimator(ObjectAnimator.ofInt(target, property, values));
    }
}
