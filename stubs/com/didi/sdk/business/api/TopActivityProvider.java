// Stand-in for the business SDK's top-activity lookup: the last started activity of the app.
package com.didi.sdk.business.api;

import androidx.fragment.app.FragmentActivity;

public class TopActivityProvider {
    private static final TopActivityProvider INSTANCE = new TopActivityProvider();

    public static TopActivityProvider getInstance() {
        return INSTANCE;
    }

    public FragmentActivity topActivity() {
        return AppEnvironment.getInstance().getTopActivity();
    }
}
