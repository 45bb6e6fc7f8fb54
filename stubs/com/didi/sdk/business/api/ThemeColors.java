// Stand-in for the business SDK's theme colours: the primary colour is the theme's.
package com.didi.sdk.business.api;

public class ThemeColors {
    private static final ThemeColors INSTANCE = new ThemeColors();

    public static ThemeColors instance() {
        return INSTANCE;
    }

    public int primaryColor() {
        return ThemeConfig.getInstance().getPrimaryColor();
    }
}
