/*
 * Singleton that answers the current city from AppInfoProxy.
 */
package appcontext;

import sg.AppInfoProxy;

/**
 * The app's current context for requests: the city the driver is in.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    /** The current city id, null when the app info doesn't know it. */
    public String getCityId() {
        // Asked anew on each call; nothing is cached here.
        return AppInfoProxy.getInstance().getCityId();
    }
}
