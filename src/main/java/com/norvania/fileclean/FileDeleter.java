package com.norvania.fileclean;

import java.io.File;

/**
 * Deletes a file, or a folder together with everything it holds.
 */
public class FileDeleter {

    /**
     * Returns whether the path itself was removed.
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
