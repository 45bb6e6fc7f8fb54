// Stand-in for the business SDK's activity store: the topmost running activity of the app.
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public class ActivityStore {
    private static final ActivityStore INSTANCE = new ActivityStore();

    public static ActivityStore getInstance() {
        return INSTANCE;
    }

    public FragmentActivity getTopActivity() {
        Activity top = BusinessApi.top();
        return top instanceof FragmentActivity ? (FragmentActivity) top : null;
    }
}
