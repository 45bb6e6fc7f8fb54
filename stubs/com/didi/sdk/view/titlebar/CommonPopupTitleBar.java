// Stand-in for the common UI library's popup title bar: a row with a left (cancel) button, the title over an optional message, and a right (confirm) button.
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonPopupTitleBar extends LinearLayout {
    private final TextView left;
    private final TextView title;
    private final TextView message;
    private final TextView right;

    public CommonPopupTitleBar(Context context) {
        this(context, null);
    }

    public CommonPopupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = button(context, android.R.string.cancel);
        right = button(context, android.R.string.ok);
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        center.setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setVisibility(GONE);
        center.addView(title);
        center.addView(message);
        addView(left);
        addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right);
    }

    private static TextView button(Context context, int text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad / 2, pad, pad / 2);
        b.setVisibility(GONE);
        return b;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows the message under the title; an empty one hides it. */
    public void setMessage(String text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The left button shows while it has a listener. */
    public void setLeft(View.OnClickListener listener) {
        left.setOnClickListener(listener);
        left.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /** The right button shows while it has a listener. */
    public void setRight(View.OnClickListener listener) {
        right.setOnClickListener(listener);
        right.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
