/*
 * Both lines are built in code, each ellipsized at its end and limited to one line at first.
 * setTextLineAutoAdjust only stores the extra count, which takes effect on the next
 * setTextAndSubText. That call picks the text's line limit and hides the second line when it is
 * empty.
 */
package com.didi.sdk.business.core.home.component.widgets.msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A home message card's body: the text and an optional second text under it. With line
 * auto-adjust the text may take that many extra lines when there is no second text.
 */
public class HomeMsgCardContentView extends LinearLayout {
    private final TextView textView;
    private final TextView subTextView;
    private int autoAdjustLines;

    public HomeMsgCardContentView(Context context) {
        this(context, null);
    }

    public HomeMsgCardContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        subTextView = new TextView(context);
        subTextView.setEllipsize(TextUtils.TruncateAt.END);
        subTextView.setMaxLines(1);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextLineAutoAdjust(int extraLines) {
        // Negative counts become 0, so the text never gets fewer than one line.
        autoAdjustLines = Math.max(0, extraLines);
    }

    public void setTextAndSubText(String text, String subText) {
        boolean hasSub = !TextUtils.isEmpty(subText);
        textView.setText(text);
        // For example, with 2 extra lines the text gets 3 lines when there is no subtext, and 1
        // line when there is one.
        textView.setMaxLines(hasSub ? 1 : 1 + autoAdjustLines);
        subTextView.setText(subText);
        subTextView.setVisibility(hasSub ? View.VISIBLE : View.GONE);
    }
}
