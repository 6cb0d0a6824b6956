package com.norvania.fileclean;

/**
 * Kind of a listed file; picks the row icon and the app that opens it. Documents count as txt.
 */
public enum FileType {
    apk, image, txt, music, video, directory, other
}
