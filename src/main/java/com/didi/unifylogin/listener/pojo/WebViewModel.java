/*
 * Bundles a URL and title for a web page with the Activity that opens it, holding the Activity
 * only weakly so the model does not keep it alive.
 */
package com.didi.unifylogin.listener.pojo;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WebViewModel {
    public String url;
    public String title;
    public WeakReference<Activity> activityRef;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * activityRef is null until setActivity runs, so call that first. After that, the result
     * becomes null once the Activity has been garbage collected.
     */
    public Activity getActivity() {
        return activityRef.get();
    }
}
