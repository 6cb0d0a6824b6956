package com.norvania.fileclean;

import android.content.Context;

/**
 * Base of the image-request builders: keeps the model class, load provider, transcode class and
 * collaborators it is given.
 *
 * @param <ModelType> The type of model representing the resource.
 * @param <DataType> The data type the model is loaded as.
 * @param <ResourceType> The type the data is decoded into.
 * @param <TranscodeType> The type the decoded resource is transcoded into.
 */
public class RequestBuilderBase<ModelType, DataType, ResourceType, TranscodeType> {

    public final Context context;
    public final Class<ModelType> modelClass;
    public final RequestLoadProvider<ModelType, DataType, ResourceType, TranscodeType> loadProvider;
    public final Class<TranscodeType> transcodeClass;
    public final ImageLoader glide;
    public final LoadTracker requestTracker;
    public final LifecycleSource lifecycle;

    public RequestBuilderBase(Context context, Class<ModelType> modelClass,
            RequestLoadProvider<ModelType, DataType, ResourceType, TranscodeType> loadProvider,
            Class<TranscodeType> transcodeClass, ImageLoader glide, LoadTracker requestTracker,
            LifecycleSource lifecycle) {
        this.context = context;
        this.modelClass = modelClass;
        this.loadProvider = loadProvider;
        this.transcodeClass = transcodeClass;
        this.glide = glide;
        this.requestTracker = requestTracker;
        this.lifecycle = lifecycle;
    }

    /**
     * Null when the builder was given no provider (StreamModelRequestBuilder without loaders).
     */
    public RequestLoadProvider<ModelType, DataType, ResourceType, TranscodeType> getLoadProvider() {
        return loadProvider;
    }
}
