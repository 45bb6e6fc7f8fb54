// Stand-in for the early-init SDK (process warm-up before the app's modules): keeps the application it was started with.
package earlyinit;

import android.app.Application;

public class EarlyInitHelper {
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }
}
