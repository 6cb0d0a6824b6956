package com.norvania.fileclean;

/**
 * What a request loads with: the model loader, the transcoder and the decoder provider.
 *
 * @param <A> The model type.
 * @param <T> The data type.
 * @param <Z> The decoded resource type.
 * @param <R> The transcoded type.
 */
public interface RequestLoadProvider<A, T, Z, R> {

    ModelDataLoader<A, T> getModelLoader();

    Transcoder<Z, R> getTranscoder();

    DecoderProvider getDecoder();
}
