// Stand-in for the business SDK's map config contract: the map page's settings as the hot map module hands them out.
package com.didi.sdk.business.api;

import androidx.fragment.app.Fragment;

public interface MapConfigProvider {

    /** The settings of one map page. */
    interface MapConfig {
        /** The page name that analytics records for this fragment. */
        String getPageName(Fragment fragment);
    }
}
