// Stand-in for the SVGA player view (com.opensource.svgaplayer), a renderer that can't be had.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView that draws nothing of the animation: once attached to a window, or once given
 * a file name to play, it reports onFinished to its callback after PLAY_TIME_MS on the main looper.
 */
public class SVGAImageView extends ImageView {

    /** Fixed play time of every animation, in ms. */
    public static final long PLAY_TIME_MS = 1000;

    /** Name of the last file given to play, or null. */
    public String fileName;
    private SVGACallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = () -> {
        if (callback != null) {
            callback.onFinished();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Plays the named file; a play already running starts over.
     */
    public void play(String name) {
        fileName = name;
        restart();
    }

    private void restart() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, PLAY_TIME_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(finishTask);
    }
}
