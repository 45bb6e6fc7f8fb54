// Stand-in for the business SDK's map config contract: the map page's settings as the hot map module hands them out.
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface MapConfigProvider {

    /** The settings of one map page. */
    interface MapConfig {
        /** The page name that analytics records for this fragment. */
        String getPageName(Fragment fragment);

        default String getPageType(Fragment fragment) {
            return getPageName(fragment);
        }

        /** Map pages are fragments; an activity is none of them. */
        default String getPageType(Activity activity) {
            return null;
        }
    }
}
