/*
 * Unit tests for how request builders fill a RequestLoadProvider from an ImageLoader, checking by
 * identity which model loader, transcoder and decoder it holds. build runs
 * StreamModelRequestBuilder with a stream loader and a file-descriptor loader and returns its
 * provider. Because the checks use assertSame, they require ImageLoader to hand back the same
 * transcoder and decoder instance each time it is asked for the same pair of classes.
 */
package com.norvania.fileclean;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

import org.junit.Test;

public class RequestBuilderTest {

    private final ImageLoader glide = new ImageLoader();
    /**
     * Empty anonymous subclasses give distinct instances that the identity checks can tell apart.
     */
    private final ModelDataLoader<String, InputStream> stream = new ModelDataLoader<String, InputStream>() { };
    private final ModelDataLoader<String, ParcelFileDescriptor> fd =
            new ModelDataLoader<String, ParcelFileDescriptor>() { };

    private static void assertProvider(RequestLoadProvider<?, ?, ?, ?> p, Object loader, Object t, Object d) {
        assertSame(loader, p.getModelLoader());
        assertSame(t, p.getTranscoder());
        assertSame(d, p.getDecoder());
    }

    private RequestLoadProvider<?, ?, ?, ?> build(ModelDataLoader<String, InputStream> s,
            ModelDataLoader<String, ParcelFileDescriptor> f) {
        return new StreamModelRequestBuilder<>(String.class, s, f, null, glide, new LoadTracker(),
                new LifecycleSource(), null).getLoadProvider();
    }

    /** createRequest pairs loader and transcoder with the ImageLoader's decoder; the constructor passes through. */
    @Test
    public void createRequestPairsLoaderTranscoderAndDecoder() {
        Transcoder<DecodedResource, String> t = glide.buildTranscoder(DecodedResource.class, String.class);
        DecoderProvider d = glide.buildDecoderProvider(InputStream.class, DecodedResource.class);
        assertProvider(ModelRequestBuilder.createRequest(glide, stream, InputStream.class, DecodedResource.class, t),
                stream, t, d);
        // The constructor is given no transcoder, so the provider holds the shared
        // PassThroughTranscoder together with the same decoder.
        assertProvider(new ModelRequestBuilder<>(null, glide, String.class, stream, InputStream.class,
                DecodedResource.class, new LoadTracker(), new LifecycleSource(), null).getLoadProvider(),
                stream, PassThroughTranscoder.get(), d);
    }

    /** createStreamRequest: null without loaders, else both loaders combined, the ImageLoader's transcoder if none given. */
    @Test
    public void createStreamRequestCombinesLoaders() {
        // With both loaders null, no provider is built.
        assertNull(build(null, null));
        RequestLoadProvider<?, ?, ?, ?> p = build(stream, fd);
        CombinedModelLoader<?> loader = (CombinedModelLoader<?>) p.getModelLoader();
        assertSame(stream, loader.getStreamLoader());
        assertSame(fd, loader.getFileDescriptorLoader());
        // With no transcoder given, the decoder reads StreamAndDescriptor into DecodedResource and
        // the ImageLoader's DecodedResource to TranscodedResource transcoder is used.
        assertProvider(p, loader, glide.buildTranscoder(DecodedResource.class, TranscodedResource.class),
                glide.buildDecoderProvider(StreamAndDescriptor.class, DecodedResource.class));
        Transcoder<DecodedResource, DecodedResource> t = PassThroughTranscoder.get();
        // A given transcoder is kept as is, here with only the file-descriptor loader present.
        assertSame(t, StreamModelRequestBuilder.createStreamRequest(glide, null, fd, DecodedResource.class,
                DecodedResource.class, t).getTranscoder());
    }
}
