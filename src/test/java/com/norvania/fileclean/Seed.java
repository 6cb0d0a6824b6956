package com.norvania.fileclean;

import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test data: files written into external storage and, with a MIME type, indexed by the media
 * index stand-in.
 */
public final class Seed {

    private Seed() {
    }

    /** Registers an empty media index for this test. */
    public static void mediaIndex() {
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
    }

    /** Writes size bytes to path under external storage; a non-null mime also indexes it. */
    public static File file(String path, int size, String mime) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        if (mime != null) {
            MediaIndexProvider.index(RuntimeEnvironment.getApplication(), file, mime);
        }
        return file;
    }
}
