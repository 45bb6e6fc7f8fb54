// Stand-in for the business SDK's activity manager: the activity now on screen.
package com.didi.sdk.business.api;

import androidx.fragment.app.FragmentActivity;

public class ActivityManagerProvider {
    private static final ActivityManagerProvider INSTANCE = new ActivityManagerProvider();

    public static ActivityManagerProvider getInstance() {
        return INSTANCE;
    }

    public FragmentActivity currentActivity() {
        return AppEnvironment.getInstance().getCurrentActivity();
    }
}
