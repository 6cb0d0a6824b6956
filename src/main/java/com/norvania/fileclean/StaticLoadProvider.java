/*
 * Keeps the model loader, transcoder and decoder set at construction. Each getter returns its
 * field unchanged.
 */
package com.norvania.fileclean;

/**
 * A RequestLoadProvider that holds the loader, transcoder and decoder it is given.
 */
public class StaticLoadProvider<A, T, Z, R> implements RequestLoadProvider<A, T, Z, R> {

    public final ModelDataLoader<A, T> modelLoader;
    public final Transcoder<Z, R> transcoder;
    public final DecoderProvider decoder;

    /**
     * No argument is checked, so a null passed here is returned as null by its getter.
     */
    public StaticLoadProvider(ModelDataLoader<A, T> modelLoader, Transcoder<Z, R> transcoder,
            DecoderProvider decoder) {
        this.modelLoader = modelLoader;
        this.transcoder = transcoder;
        this.decoder = decoder;
    }

    @Override
    public ModelDataLoader<A, T> getModelLoader() {
        return modelLoader;
    }

    @Override
    public Transcoder<Z, R> getTranscoder() {
        return transcoder;
    }

    @Override
    public DecoderProvider getDecoder() {
        return decoder;
    }
}
