// Stand-in for the business SDK's page-type contract: a resolver naming activities and fragments, read as a status listener.
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class PageType {

    private PageType() {
    }

    public interface Resolver extends BusinessStatus.StatusListener {
        String getFragmentPageType(Fragment fragment);

        String getActivityPageType(Activity activity);

        @Override
        default String getPageType(Activity activity) {
            return getActivityPageType(activity);
        }

        @Override
        default String getPageType(Fragment fragment) {
            return getFragmentPageType(fragment);
        }
    }
}
