package com.norvania.fileclean;

/**
 * The eight file categories on the first tab, each with its title string.
 */
public enum FileCategory {
    VIDEO(R.string.ai),
    DOC(R.string.ad),
    IMAGE(R.string.ah),
    AUDIO(R.string.ag),
    APK(R.string.ab),
    ZIP(R.string.aj),
    DOWNLOAD(R.string.ae),
    BLUETOOTH(R.string.ac);

    public final int titleRes;

    FileCategory(int titleRes) {
        this.titleRes = titleRes;
    }
}
