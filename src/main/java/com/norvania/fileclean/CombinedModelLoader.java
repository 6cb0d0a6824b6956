package com.norvania.fileclean;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * A loader over StreamAndDescriptor made of a stream loader and a file-descriptor loader; either
 * may be null.
 */
public class CombinedModelLoader<A> implements ModelDataLoader<A, StreamAndDescriptor> {

    public final ModelDataLoader<A, InputStream> streamLoader;
    public final ModelDataLoader<A, ParcelFileDescriptor> fileDescriptorLoader;

    public CombinedModelLoader(ModelDataLoader<A, InputStream> streamLoader,
            ModelDataLoader<A, ParcelFileDescriptor> fileDescriptorLoader) {
        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
    }

    public ModelDataLoader<A, InputStream> getStreamLoader() {
        return streamLoader;
    }

    public ModelDataLoader<A, ParcelFileDescriptor> getFileDescriptorLoader() {
        return fileDescriptorLoader;
    }
}
