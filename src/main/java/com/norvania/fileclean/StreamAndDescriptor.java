package com.norvania.fileclean;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Data of one load: an InputStream and a ParcelFileDescriptor, either of which may be null.
 */
public class StreamAndDescriptor {

    public final InputStream stream;
    public final ParcelFileDescriptor fileDescriptor;

    public StreamAndDescriptor(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }

    public InputStream getStream() {
        return stream;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
