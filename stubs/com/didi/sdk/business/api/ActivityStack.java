// Stand-in for the business SDK's activity stack: the activities of the running Application, newest on top.
package com.didi.sdk.business.api;

import android.app.Activity;

import java.util.List;

public class ActivityStack {
    public static final ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    public static ActivityStack instance() {
        return instance;
    }

    public Activity getTopActivity() {
        return BusinessApi.top();
    }

    public Activity top() {
        return BusinessApi.top();
    }

    public List<Activity> getActivities() {
        return BusinessApi.activities();
    }
}
