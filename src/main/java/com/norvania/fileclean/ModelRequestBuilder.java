package com.norvania.fileclean;

import android.content.Context;

/**
 * A class for building or configuring a load for a specific resource type and model.
 *
 * @param <ModelType> The type of model representing the resource.
 * @param <DataType> The specific resource data that the built request loads the model as (one of
 *                   InputStream, FileDescriptor etc).
 * @param <ResourceType> The specific resource type that the built request decodes the data into.
 */
public class ModelRequestBuilder<ModelType, DataType, ResourceType> extends RequestBuilderBase<ModelType,
        DataType, ResourceType, ResourceType> implements LoadOptions {
    /**
     * Pairs the model loader with the transcoder and a decoder built for dataClass to
     * resourceClass.
     */
    public static <A, T, Z, R> RequestLoadProvider<A, T, Z, R> createRequest(ImageLoader glide,
            ModelDataLoader<A, T> modelLoader, Class<T> dataClass, Class<Z> resourceClass,
            Transcoder<Z, R> transcoder) {
        final DecoderProvider streamDecoder = glide.buildDecoderProvider(dataClass, resourceClass);
        return new StaticLoadProvider<A, T, Z, R>(modelLoader, transcoder, streamDecoder);
    }

    /**
     * Uses pass-through transcoding, so the transcoded type equals ResourceType. That matches the
     * last type argument of the superclass.
     */
    public ModelRequestBuilder(Context context, ImageLoader glide,
            Class<ModelType> modelType, ModelDataLoader<ModelType, DataType> loadProvider,
            Class<DataType> dataClass, Class<ResourceType> resourceType,
            LoadTracker requestTracker, LifecycleSource lifecycle,
            ImageRequestManager.OptionsApplier optionsApplier) {

        super(context, modelType,
                createRequest(glide, loadProvider, dataClass,
                        resourceType, PassThroughTranscoder.get()),
                resourceType, glide, requestTracker, lifecycle);
    }
}
