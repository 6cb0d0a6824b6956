package com.norvania.fileclean;

/**
 * Owner of the image-request builders.
 */
public class ImageRequestManager {

    /**
     * Applies default options to a new builder; the builders only take it.
     */
    public static class OptionsApplier {
    }
}
