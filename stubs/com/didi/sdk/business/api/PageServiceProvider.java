// Stand-in for the business SDK's page service: the launcher pages set by the host app, and the current activity.
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public class PageServiceProvider {
    private static final PageServiceProvider INSTANCE = new PageServiceProvider();

    private Class<? extends Activity> launcherPage = Activity.class;
    private Class<? extends Activity> innerLauncherPage = Activity.class;

    public static PageServiceProvider getInstance() {
        return INSTANCE;
    }

    public void setLauncherPages(Class<? extends Activity> launcher, Class<? extends Activity> innerLauncher) {
        this.launcherPage = launcher;
        this.innerLauncherPage = innerLauncher;
    }

    public Class<? extends Activity> getLauncherPageClz() {
        return launcherPage;
    }

    public Class<? extends Activity> getInnerLauncherPageClz() {
        return innerLauncherPage;
    }

    public FragmentActivity getCurrentActivity() {
        return AppEnvironment.getInstance().getCurrentActivity();
    }
}
