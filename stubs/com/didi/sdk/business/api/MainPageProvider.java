// Stand-in for the business SDK's main page provider: the main page as the registered ActivityRouter names it.
package com.didi.sdk.business.api;

import android.app.Activity;

public class MainPageProvider {
    private static final MainPageProvider INSTANCE = new MainPageProvider();

    public static MainPageProvider getInstance() {
        return INSTANCE;
    }

    /** The app's main (home) activity; null when no router is registered. */
    public Class<? extends Activity> getMainActivityClass() {
        ActivityRouter router = BusinessApi.load(ActivityRouter.class);
        return router == null ? null : router.getMainActivityClass();
    }
}
