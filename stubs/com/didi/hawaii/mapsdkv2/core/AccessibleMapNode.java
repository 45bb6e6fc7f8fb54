// Stand-in for the map renderer's accessible element contract: what a map element tells the accessibility bridge.
package com.didi.hawaii.mapsdkv2.core;

import android.graphics.RectF;

public interface AccessibleMapNode {

    /** The element's virtual view id. */
    int getAccessNodeId();

    /** Its bounds in the map view, or null while it is not placed. */
    RectF getScreenBound();

    /** The text read out for it. */
    String getTouchableContent();

    boolean isAccessibilityEnable();

    boolean isVisible();

    /** A click on it through accessibility. */
    void performHoverEventClick();
}
