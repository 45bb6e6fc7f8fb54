// Stand-in for the third-party SDK initializer: keeps the application it was started with; no third-party SDK here.
package sdkinit;

import android.app.Application;

public class SdkInitHelper {
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }
}
