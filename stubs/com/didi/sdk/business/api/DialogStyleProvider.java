// Stand-in for the business SDK's dialog style settings: dialogs keep round corners.
package com.didi.sdk.business.api;

public class DialogStyleProvider {
    private static final DialogStyleProvider INSTANCE = new DialogStyleProvider();

    public static DialogStyleProvider getInstance() {
        return INSTANCE;
    }

    /** Square dialog corners; off, so buttons are rounded to half their height. */
    public boolean isSquareCorner() {
        return false;
    }
}
