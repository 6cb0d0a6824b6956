// Stand-in for the app's wrapper around the ad SDK, which can't be had. Fetches nothing.
package com.norvania.fileclean;

/**
 * Shared ad holder; adLoaded shows whether loadAd ran since the last destroy.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public boolean adLoaded;

    public static AdManager getInstance() {
        return instance;
    }

    public void loadAd() {
        adLoaded = true;
    }

    public void destroy() {
        adLoaded = false;
    }
}
