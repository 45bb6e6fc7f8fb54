// Stand-in for the business SDK's host contract: the app, as host, tells the foundation components its application and activities (META-INF/services).
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public interface AppHost {
    Context getAppContext();

    FragmentActivity getCurrentFragmentActivity();

    List<Activity> getActivityList();

    Application getApplication();

    Activity getTopActivity();
}
