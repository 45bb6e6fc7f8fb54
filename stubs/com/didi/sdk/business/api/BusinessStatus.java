// Stand-in for the business SDK's business status contract: a listener that names the page type of a screen.
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface BusinessStatus {

    interface StatusListener {
        String getPageType(Activity activity);

        String getPageType(Fragment fragment);

        /** The page name analytics records for the fragment: its page type. */
        default String getPageName(Fragment fragment) {
            return getPageType(fragment);
        }
    }
}
