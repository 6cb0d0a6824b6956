/*
 * Sets up a typed request whose data comes from an input-stream loader, a file-descriptor loader
 * or both. createStreamRequest wraps the loaders in a CombinedModelLoader and gets a
 * StreamAndDescriptor decoder and a transcoder from the ImageLoader. It packages them as a
 * StaticLoadProvider, which the constructor hands to TypedRequestBuilder.
 */
package com.norvania.fileclean;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * A class for building or configuring a request using a resource data loading
 * api.
 *
 * @param <ModelType> The type of model representing the resource.
 */
public class StreamModelRequestBuilder<ModelType> extends TypedRequestBuilder<ModelType> implements LoadOptions {
    public static <A, Z, R> StaticLoadProvider<A, StreamAndDescriptor, Z, R> createStreamRequest(ImageLoader glide,
            ModelDataLoader<A, InputStream> streamModelLoader, ModelDataLoader<A, ParcelFileDescriptor> fileDescriptorModelLoader,
            Class<Z> resourceClass, Class<R> transcodedClass, Transcoder<Z,
            R> transcoder) {

        // Either loader may be null, but with neither there is nothing to load, so no provider is
        // built and null is returned.
        if (streamModelLoader == null && fileDescriptorModelLoader == null) {
            return null;
        }

        // The constructor always passes null, so there the ImageLoader builds a transcoder from
        // DecodedResource to TranscodedResource.
        if (transcoder == null) {
            transcoder = glide.buildTranscoder(resourceClass, transcodedClass);
        }

        final DecoderProvider cacheDecoder = glide
                .buildDecoderProvider(StreamAndDescriptor.class, resourceClass);
        final CombinedModelLoader combinedLoader = new CombinedModelLoader<>(streamModelLoader,
                fileDescriptorModelLoader);
        return new StaticLoadProvider<A, StreamAndDescriptor, Z, R>(combinedLoader,
                transcoder, cacheDecoder);
    }

    public StreamModelRequestBuilder(Class<ModelType> modelType, ModelDataLoader<ModelType, InputStream> streamModelLoader,
            ModelDataLoader<ModelType, ParcelFileDescriptor> fileDescriptorModelLoader, Context context,
            ImageLoader glide,
             LoadTracker requestTracker, LifecycleSource lifecycle,
             ImageRequestManager.OptionsApplier optionsApplier) {

        super(context, modelType, createStreamRequest(glide, streamModelLoader, fileDescriptorModelLoader, DecodedResource.class,
                TranscodedResource.class, null),
                glide, requestTracker, lifecycle);
    }
}
