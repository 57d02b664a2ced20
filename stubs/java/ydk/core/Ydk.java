// Stand-in for the ydk SDK's entry point (ydk.core.Ydk): keeps the application and the app's JSON config.
package ydk.core;

import android.app.Application;
import android.content.Context;

public final class Ydk {

    private static Application application;

    private Ydk() {
    }

    /**
     * Keeps the config JSON, then overlays the JSON object in the system property
     * {@link YdkConfigManager#OVERRIDE_PROPERTY} (dotted keys), so runs can point the hosts elsewhere.
     */
    public static void setup(Application app, String configJson) {
        application = app;
        YdkConfigManager.load(configJson, System.getProperty(YdkConfigManager.OVERRIDE_PROPERTY));
    }

    public static Context getApplicationContext() {
        return application;
    }
}
