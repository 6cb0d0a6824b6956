// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves.
package com.umeng.analytics;

/**
 * Umeng analytics entry point; keeps the page collection mode it was given.
 */
public class MobclickAgent {

    /**
     * How page views are collected.
     */
    public enum PageMode {
        AUTO
    }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
