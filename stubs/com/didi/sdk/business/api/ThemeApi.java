// Stand-in for the theme SDK's API: the app's theme colour as #RRGGBB text, from the app's FIRST_COLOR setting.
package com.didi.sdk.business.api;

import app.config8.AppConfig;

public class ThemeApi {
    private static final ThemeApi INSTANCE = new ThemeApi();

    public static ThemeApi getInstance() {
        return INSTANCE;
    }

    public String getThemeColor() {
        return AppConfig.getFirstColor();
    }
}
