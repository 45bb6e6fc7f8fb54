// Stand-in for the SDK initializer: keeps the application it was started with and starts the registered toggle service (initialised with the app's toggle config, then fetched).
package sdkinit;

import android.app.Application;

import com.didi.sdk.business.api.ConfigResult;
import com.didi.sdk.business.api.ToggleConfig;

public class SdkInitHelper {
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
        ConfigResult toggles = ConfigResult.getInstance();
        if (toggles != null) {
            toggles.init(new ToggleConfig(app, app.getPackageName(), 0, false, 0, null));
            toggles.sync();
        }
    }
}
