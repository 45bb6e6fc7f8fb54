// Stand-in for the business SDK's skin themes: no skin theme is installed, so the default look stays.
package com.didi.sdk.business.api;

public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private volatile String theme;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** Whether a skin theme is installed whose colours pages apply. */
    public boolean isThemeRefreshEnabled() {
        return theme != null;
    }

    public boolean isDanlaileTheme() {
        return "danlaile".equals(theme);
    }

    public boolean isTaxiTheme() {
        return "taxi".equals(theme);
    }
}
