// Stand-in for the business SDK's environment: the running Application, its top activity and whether the build is debuggable.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.fragment.app.FragmentActivity;

public class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BusinessApi.application();
    }

    public Context getContext() {
        return BusinessApi.application();
    }

    /** The top activity when it is a FragmentActivity, else null. */
    public FragmentActivity getTopActivity() {
        Activity top = BusinessApi.top();
        return top instanceof FragmentActivity ? (FragmentActivity) top : null;
    }

    public FragmentActivity getCurrentActivity() {
        return getTopActivity();
    }

    public boolean isDebuggable() {
        Context context = BusinessApi.application();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
