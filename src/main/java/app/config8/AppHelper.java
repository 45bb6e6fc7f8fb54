package app.config8;

import android.app.Application;

import com.peltelin.driver.app.MineTorApplication;

public final class AppHelper {

    public static boolean isDebuggable() {
        // Reads the flag from the application context at call time rather than from the build
        // config.
        return MineTorApplication.getApplicationContext().isDebuggable();
    }

    /** The debug floating view is on in debuggable builds only. */
    public static boolean isFloatingViewEnabled() {
        return isDebuggable();
    }

    public static Application getApplication() {
        return MineTorApplication.getInstance();
    }
}
