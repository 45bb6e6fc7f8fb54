/*
 * A centered text header with 12 dp of padding on each side, converted to pixels by screen
 * density.
 */
package com.didi.sdk.business.core.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.didi.sdk.business.core.msg.R;

/**
 * The pull-to-refresh header of the message list: a line of text above the list.
 */
public class DefaultRefreshHeader extends TextView {

    public DefaultRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The cast truncates: at density 2.625 the 31.5 px result becomes 31 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(R.string.hh_msg_pull_to_refresh);
    }
}
