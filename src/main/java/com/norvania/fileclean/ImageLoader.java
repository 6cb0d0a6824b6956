package com.norvania.fileclean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out the decoder provider and the transcoder for a pair of classes, building each pair's
 * one the first time and returning that same one afterwards.
 */
public class ImageLoader {

    public final Map<List<Class<?>>, DecoderProvider> decoderProviders = new HashMap<>();
    public final Map<List<Class<?>>, Transcoder<?, ?>> transcoders = new HashMap<>();

    public DecoderProvider buildDecoderProvider(Class<?> dataClass, Class<?> resourceClass) {
        List<Class<?>> key = Arrays.<Class<?>>asList(dataClass, resourceClass);
        DecoderProvider provider = decoderProviders.get(key);
        if (provider == null) {
            provider = new DecoderProvider(dataClass, resourceClass);
            decoderProviders.put(key, provider);
        }
        return provider;
    }

    /**
     * The shared PassThroughTranscoder when both classes are one; otherwise a CastTranscoder to
     * transcodedClass, kept per pair.
     */
    @SuppressWarnings("unchecked")
    public <Z, R> Transcoder<Z, R> buildTranscoder(Class<Z> resourceClass, Class<R> transcodedClass) {
        if (resourceClass.equals(transcodedClass)) {
            return (Transcoder<Z, R>) PassThroughTranscoder.get();
        }
        List<Class<?>> key = Arrays.<Class<?>>asList(resourceClass, transcodedClass);
        Transcoder<Z, R> transcoder = (Transcoder<Z, R>) transcoders.get(key);
        if (transcoder == null) {
            transcoder = new CastTranscoder<>(transcodedClass);
            transcoders.put(key, transcoder);
        }
        return transcoder;
    }

    /**
     * Transcodes by casting the resource to the target class; fails with ClassCastException when
     * the resource is not of that class.
     */
    public static class CastTranscoder<Z, R> implements Transcoder<Z, R> {
        public final Class<R> transcodedClass;

        public CastTranscoder(Class<R> transcodedClass) {
            this.transcodedClass = transcodedClass;
        }

        @Override
        public R transcode(Z toTranscode) {
            return transcodedClass.cast(toTranscode);
        }
    }
}
