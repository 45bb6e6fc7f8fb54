// Stand-in for the business SDK's page-name contract: a module names its own activities and fragments for tracking.
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface PageNameApi {

    interface PageNameProvider {
        String getActivityPageName(Activity activity);

        String getFragmentPageName(Fragment fragment);
    }
}
