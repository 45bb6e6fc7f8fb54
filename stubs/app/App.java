// Stand-in for the platform's app holder: the running application.
package app;

import android.app.Application;

import app.config8.ApplicationHolder;

public class App {
    public static Application getApplication() {
        return ApplicationHolder.getApplication();
    }
}
