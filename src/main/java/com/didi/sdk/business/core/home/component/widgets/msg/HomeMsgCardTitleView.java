/*
 * Title and subtitle sit side by side, each on a single ellipsized line, and setTitleAndSubTitle
 * hides the subtitle when it is null or empty. The three-value setMaxEms reads the subtitle's
 * visibility at the moment it is called, so it must come after setTitleAndSubTitle. A later change
 * of subtitle does not redo the widths.
 */
package com.didi.sdk.business.core.home.component.widgets.msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A home message card's title line: the title and an optional subtitle after it, each cut to a
 * maximum width in ems.
 */
public class HomeMsgCardTitleView extends LinearLayout {
    private final TextView titleView;
    private final TextView subTitleView;

    public HomeMsgCardTitleView(Context context) {
        this(context, null);
    }

    public HomeMsgCardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView = new TextView(context);
        subTitleView.setSingleLine(true);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(subTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleAndSubTitle(String title, String subTitle) {
        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    /** The same maximum for title and subtitle. */
    public void setMaxEms(int ems) {
        // Applies to both views whether or not the subtitle is shown.
        titleView.setMaxEms(ems);
        subTitleView.setMaxEms(ems);
    }

    /** Maximum widths of the title alone, of the title next to a subtitle, and of the subtitle. */
    public void setMaxEms(int titleAlone, int titleWithSub, int subTitle) {
        // For example, (10, 6, 4) with a subtitle shown gives the title 6 ems and the subtitle 4;
        // with no subtitle the title gets 10.
        boolean hasSub = subTitleView.getVisibility() == View.VISIBLE;
        titleView.setMaxEms(hasSub ? titleWithSub : titleAlone);
        subTitleView.setMaxEms(subTitle);
    }
}
