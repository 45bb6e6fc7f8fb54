// Stand-in for the business SDK's current-activity lookup: the app's top activity.
package com.didi.sdk.business.api;

import android.app.Activity;

public class ActivityProvider {
    private static final ActivityProvider INSTANCE = new ActivityProvider();

    public static ActivityProvider getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return BusinessApi.top();
    }
}
