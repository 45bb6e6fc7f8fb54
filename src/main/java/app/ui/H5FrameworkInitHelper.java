/*
 * Turns WebView remote debugging on exactly when the installed app is marked debuggable.
 */
package app.ui;

import android.app.Application;
import android.webkit.WebView;

/**
 * The in-app web pages' framework: lets the pages be debugged in debug builds.
 */
public final class H5FrameworkInitHelper {

    private H5FrameworkInitHelper() {
    }

    public static void init(Application app) {
        // Tests the FLAG_DEBUGGABLE bit of the installed app's info, so the result follows the
        // build's manifest and no runtime setting.
        boolean debuggable = (app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        WebView.setWebContentsDebuggingEnabled(debuggable);
    }
}
