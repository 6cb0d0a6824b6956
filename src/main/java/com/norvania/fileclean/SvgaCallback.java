package com.norvania.fileclean;

import com.opensource.svgaplayer.SVGACallback;

/**
 * The app's callback for SVGA animations: the player's own callback type.
 */
public interface SvgaCallback extends SVGACallback {
}
