// Stand-in for the app-startup initializer library, which no registry serves.
package appinit;

import android.app.Application;

/**
 * Shared initializer; keeps the application it was started with.
 */
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    public Application application;

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
