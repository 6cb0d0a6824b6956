package com.norvania.fileclean;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

/**
 * Runs PropertyAnimators together, by way of an AnimatorSet (which is final, so it is wrapped
 * rather than extended).
 */
public class AnimatorGroup {

    private final AnimatorSet set = new AnimatorSet();

    public void playTogether(PropertyAnimator... animators) {
        Animator[] items = new Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            items[i] = animators[i].animator;
        }
        set.playTogether(items);
    }

    public void setDuration(long duration) {
        set.setDuration(duration);
    }

    public void addListener(AnimatorListener listener) {
        set.addListener(listener);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        set.setInterpolator(interpolator);
    }

    public void start() {
        set.start();
    }
}
