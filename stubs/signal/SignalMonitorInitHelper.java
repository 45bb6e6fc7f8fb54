// Stand-in for the signal monitor SDK (network signal sampling): keeps the application it was started with; no sampling here.
package signal;

import android.app.Application;

public class SignalMonitorInitHelper {
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }
}
