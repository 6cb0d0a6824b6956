// Stand-in for the SVGA player's callback type (com.opensource.svgaplayer), a renderer that can't be had.
package com.opensource.svgaplayer;

/**
 * Reports the progress of an SVGAImageView animation.
 */
public interface SVGACallback {

    void onFinished();

    void onPause();

    void onStep(int frame, double percentage);
}
