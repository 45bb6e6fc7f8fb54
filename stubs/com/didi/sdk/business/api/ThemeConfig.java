// Stand-in for the business SDK's theme: light or dark follows the system night mode; the primary colour comes from AppInfo.
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeConfig {
    private static final ThemeConfig INSTANCE = new ThemeConfig();

    public static ThemeConfig getInstance() {
        return INSTANCE;
    }

    public static ThemeConfig get() {
        return INSTANCE;
    }

    public boolean isDarkMode() {
        Context c = BusinessApi.application();
        return c != null && (c.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean isLightMode() {
        return !isDarkMode();
    }

    /** The fun-order icons belong to the union apps' theme. */
    public boolean useFunOrderIcon() {
        return AppInfo.getInstance().isUnionApp();
    }

    public int getPrimaryColor() {
        int color = AppInfo.getInstance().getMainColor();
        return color != 0 ? color : BusinessApi.getInstance().getStrongColor();
    }

    public int getHighlightColor() {
        return BusinessApi.getInstance().getStrongColor();
    }
}
