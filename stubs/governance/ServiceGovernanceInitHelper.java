// Stand-in for the service-governance SDK (remote service routing rules): keeps the application it was started with; no rules server here.
package governance;

import android.app.Application;

public class ServiceGovernanceInitHelper {
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }
}
