// Stand-in for the business SDK's page-tracking contract: names a page (activity or fragment) and reports it.
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Map;

public interface PageTracker {
    String getDefaultPageType();

    void trackPageType(String pageType);

    void trackPageTypeWithExtras(String pageType, Map<String, Object> extra);

    void trackActivityPage(Activity activity);

    void trackActivityPageWithExtras(Activity activity, Map<String, Object> extra);

    String getActivityPageType(Activity activity);

    void trackFragmentPage(Fragment fragment);

    void trackFragmentPageWithExtras(Fragment fragment, Map<String, Object> extra);

    String getFragmentPageType(Fragment fragment);

    void reportEvent(String group, String event, Map<String, Object> params);

    void trackPageEvent(String pageType, String eventName);
}
