/*
 * A FrameLayout that records whether night mode was set; setNightMode only stores the flag and
 * asks for no redraw.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout holding the vote of a reported event, in day or night style.
 */
public class VoteViewLayout extends FrameLayout {
    /**
     * False until setNightMode is called, so the layout starts in day style.
     */
    private boolean nightMode;

    public VoteViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
