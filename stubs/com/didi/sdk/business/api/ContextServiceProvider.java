// Stand-in for the business SDK's context service: the application and its top activity.
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class ContextServiceProvider {
    private static final ContextServiceProvider INSTANCE = new ContextServiceProvider();

    public static ContextServiceProvider getInstance() {
        return INSTANCE;
    }

    public Application getApp() {
        return BusinessApi.application();
    }

    public Context getAppContext() {
        return AppEnvironment.getInstance().getAppContext();
    }

    public FragmentActivity getTopActivity() {
        return AppEnvironment.getInstance().getTopActivity();
    }
}
