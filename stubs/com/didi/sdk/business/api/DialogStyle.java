// Stand-in for the business SDK's shared dialog look: the colour of highlighted buttons.
package com.didi.sdk.business.api;

import android.graphics.Color;

public class DialogStyle {
    private static final DialogStyle INSTANCE = new DialogStyle();

    public static DialogStyle getInstance() {
        return INSTANCE;
    }

    public int getHighlightColor() {
        return Color.parseColor("#FF7A00");
    }
}
