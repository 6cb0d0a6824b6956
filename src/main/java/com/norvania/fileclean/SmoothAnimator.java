package com.norvania.fileclean;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Moves a ProgressDisplay's percent from its current value to a target over time, in steps
 * posted on the main thread. It holds the display weakly and stops once the display is gone.
 */
public class SmoothAnimator {

    private static final long DEFAULT_DURATION = 500;
    // About one frame at 60 fps.
    private static final long STEP_DELAY = 16;

    private final WeakReference<ProgressDisplay> displayRef;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::step;

    private float currentValue;
    private float startValue;
    private float targetValue;
    private long startTime;
    private long duration;

    public SmoothAnimator(WeakReference<ProgressDisplay> displayRef) {
        this.displayRef = displayRef;
        currentValue = displayRef.get().getPercent();
    }

    /**
     * The displays call this from setPercent, so the next move starts from what is shown.
     */
    public void setCurrentValue(float value) {
        currentValue = value;
    }

    public void animateTo(float percent) {
        animateTo(percent, DEFAULT_DURATION);
    }

    /**
     * Replaces any move still running; the new one starts from the current value.
     */
    public void animateTo(float percent, long duration) {
        handler.removeCallbacks(frame);
        startValue = currentValue;
        targetValue = percent;
        this.duration = duration;
        startTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    private void step() {
        ProgressDisplay display = displayRef.get();
        if (display == null) {
            return;
        }
        // Linear in elapsed time; a duration of 0 or less jumps straight to the target.
        float fraction = duration <= 0 ? 1
                : Math.min(1, (float) (SystemClock.uptimeMillis() - startTime) / duration);
        currentValue = startValue + (targetValue - startValue) * fraction;
        display.setPercent(currentValue);
        if (fraction < 1) {
            handler.postDelayed(frame, STEP_DELAY);
        }
    }
}
