/*
 * Answers host queries from shared components by delegating each one to an app-wide singleton: the
 * application instance for the Application and its context, the base activity class for the top
 * FragmentActivity, and the activity stack for the activity list and top activity. It keeps no
 * state, so every call reads the current state of the singleton.
 */
package app.bridge2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppHost;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.MineTorApplication;

import java.util.List;

import com.didi.sdk.business.api.ActivityStack;
import annotations.Registration;

/**
 * Driver 作为宿主，供 foundation 组件回调使用。
 */
@Registration(AppHost.class)
public class AppHostProvider implements AppHost {

    @NonNull
    @Override
    public Context getAppContext() {
        return MineTorApplication.getInstance().getApplicationContext();
    }

    @Nullable
    @Override
    public FragmentActivity getCurrentFragmentActivity() {
        // May return null, as the annotation allows, so callers must check before using the
        // activity.
        return BaseRawActivity.getTopFragmentActivity();
    }

    @Nullable
    @Override
    public List<Activity> getActivityList() {
        return ActivityStack.getInstance().getActivities();
    }

    @NonNull
    @Override
    public Application getApplication() {
        return MineTorApplication.getInstance();
    }

    @Nullable
    @Override
    public Activity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

}
