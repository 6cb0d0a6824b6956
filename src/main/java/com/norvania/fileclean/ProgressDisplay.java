package com.norvania.fileclean;

/**
 * A view that shows a progress fraction from 0 to 1, so SmoothAnimator can move it.
 */
public interface ProgressDisplay {
    float getPercent();

    void setPercent(float percent);
}
