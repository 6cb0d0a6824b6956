package com.norvania.fileclean;

import android.content.Context;

/**
 * A request builder whose data is a StreamAndDescriptor, decoded into a DecodedResource and
 * transcoded into a TranscodedResource.
 *
 * @param <ModelType> The type of model representing the resource.
 */
public class TypedRequestBuilder<ModelType> extends RequestBuilderBase<ModelType, StreamAndDescriptor,
        DecodedResource, TranscodedResource> {

    public TypedRequestBuilder(Context context, Class<ModelType> modelType,
            RequestLoadProvider<ModelType, StreamAndDescriptor, DecodedResource, TranscodedResource> loadProvider,
            ImageLoader glide, LoadTracker requestTracker, LifecycleSource lifecycle) {
        super(context, modelType, loadProvider, TranscodedResource.class, glide, requestTracker, lifecycle);
    }
}
