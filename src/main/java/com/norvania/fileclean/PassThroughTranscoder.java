package com.norvania.fileclean;

/**
 * A Transcoder that returns its input unchanged. One shared instance serves every type.
 */
public class PassThroughTranscoder<Z> implements Transcoder<Z, Z> {

    private static final PassThroughTranscoder<?> INSTANCE = new PassThroughTranscoder<>();

    @SuppressWarnings("unchecked")
    public static <Z> PassThroughTranscoder<Z> get() {
        return (PassThroughTranscoder<Z>) INSTANCE;
    }

    @Override
    public Z transcode(Z toTranscode) {
        return toTranscode;
    }
}
