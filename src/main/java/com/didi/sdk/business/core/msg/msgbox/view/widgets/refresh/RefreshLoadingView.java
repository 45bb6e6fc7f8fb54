/*
 * A plain View for the loading spinner; it draws nothing of its own, and both constructors pass
 * straight through so it can come from code or XML.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner shown while the message list refreshes or loads more.
 */
public class RefreshLoadingView extends View {
    public RefreshLoadingView(Context context) {
        super(context);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
