// Stand-in for the home start-up initializer SDK: runs once per process for the application it is given.
package appinit;

import android.app.Application;
import android.util.Log;

public class AppInitializer {
    private static volatile Application application;

    public static void init(Application app) {
        if (application == null && app != null) {
            application = app;
            Log.i("AppInitializer", "init " + app.getPackageName());
        }
    }
}
