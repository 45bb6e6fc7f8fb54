/*
 * A LinearLayout that has the two constructors needed for creation from code and for XML
 * inflation, and adds nothing else.
 */
package com.didi.sdk.keyreport.supply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The supplement input of a report (text, voice, pictures). The static switches turn on extra
 * logging of the supplement flow.
 */
public class SupplyTextVoicePicView extends LinearLayout {
    /**
     * Both switches are mutable statics shared by every instance, and both start false.
     */
    public static boolean DEBUG = false;
    public static boolean K = false;

    public SupplyTextVoicePicView(Context context) {
        super(context);
    }

    public SupplyTextVoicePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
