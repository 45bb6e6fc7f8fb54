/*
 * Returns whatever MineTorApplication.getInstance gives, typed as an Application.
 */
package app.config8;

import android.app.Application;

import com.peltelin.driver.app.MineTorApplication;

/**
 * Hands out the running application to the app's configuration readers.
 */
public final class ApplicationHolder {

    public static Application getApplication() {
        return MineTorApplication.getInstance();
    }
}
