// Stand-in for the business SDK's colour config: the highlight colour is the business's strong colour.
package com.didi.sdk.business.api;

public class ColorConfig {
    private static final ColorConfig INSTANCE = new ColorConfig();

    public static ColorConfig getInstance() {
        return INSTANCE;
    }

    /** The highlight colour as "#RRGGBB". */
    public String getHighlightColor() {
        return String.format("#%06X", 0xFFFFFF & BusinessApi.getInstance().getStrongColor());
    }
}
