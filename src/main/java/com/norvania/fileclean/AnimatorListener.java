package com.norvania.fileclean;

import android.animation.Animator;

/**
 * The app's name for an animation listener; AnimatorGroup hands it straight to its AnimatorSet.
 */
public interface AnimatorListener extends Animator.AnimatorListener {
}
