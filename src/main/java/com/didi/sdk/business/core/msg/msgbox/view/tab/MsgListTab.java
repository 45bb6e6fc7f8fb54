/*
 * A LinearLayout for the tab row; both constructors pass straight to LinearLayout, so it can be
 * made in code or from XML.
 */
package com.didi.sdk.business.core.msg.msgbox.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of the message box's tabs.
 */
public class MsgListTab extends LinearLayout {
    public MsgListTab(Context context) {
        super(context);
    }

    public MsgListTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
