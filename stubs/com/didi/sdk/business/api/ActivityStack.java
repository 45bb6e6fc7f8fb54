// Stand-in for the business SDK's activity stack: the activities of the running Application, newest on top.
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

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

    /** The top activity when it is a FragmentActivity, else null. */
    public FragmentActivity top() {
        Activity top = BusinessApi.top();
        return top instanceof FragmentActivity ? (FragmentActivity) top : null;
    }

    public List<Activity> getActivities() {
        return BusinessApi.activities();
    }
}
