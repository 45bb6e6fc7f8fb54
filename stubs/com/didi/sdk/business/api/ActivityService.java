// Stand-in for the business SDK's activity (foreground page) service entry that the push module's supplier hands on; one instance.
package com.didi.sdk.business.api;

public class ActivityService {
    private static final ActivityService INSTANCE = new ActivityService();

    public static ActivityService getInstance() {
        return INSTANCE;
    }
}
