/*
 * Inflates a title-bar layout into this LinearLayout and provides setters for a from address, a to
 * address and a navigation button. Each address setter shows its text and icon only for non-empty
 * text, and setNaviText hides the divider and the button area when its text is empty. On first
 * attach the view moves itself down by the status bar height through its top margin.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.util.StatusBarUtils;
import com.peltelin.driver.util.StringUtil;

public class SimpleNavCardView extends LinearLayout {

    public ViewGroup naviLayout;

    public TextView fromText;

    public TextView toText;

    public ImageView fromIcon;

    public ImageView toIcon;

    public View divider;
    public ViewGroup startNaviButton;
    public TextView startNaviText;
    public boolean isTopMarginSet;

    /**
     * Ctor
     *
     * @param context
     */
    public SimpleNavCardView(Context context) {
        super(context);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public SimpleNavCardView(Context context, ViewGroup container, String sid) {
        super(context);
        initViews(context);
    }


    /**
     * Runs from every constructor. findViewById finds these children because the layout has just
     * been inflated with this view as its root, and every setter relies on these fields being set.
     */
    public final void initViews(Context context) {
        View.inflate(context, R.layout.hh_main_gopick_titlebar_layout, this);
        fromText = (TextView) findViewById(R.id.txt_from);
        fromIcon = (ImageView) findViewById(R.id.img_from);
        toText = (TextView) findViewById(R.id.txt_to);
        toIcon = (ImageView) findViewById(R.id.img_to);

        naviLayout = (ViewGroup) findViewById(R.id.layout_navi);
        startNaviButton = (ViewGroup) findViewById(R.id.btn_start_navi);
        startNaviText = (TextView) findViewById(R.id.btn_text_start_navi);

        divider = findViewById(R.id.divider);
        setFocusable(true);
    }

    /**
     * Has the same effect as setNaviListener: both set the listener on the same button, so the
     * later call replaces the earlier one.
     */
    public void setStartNaviListener(OnClickListener listener) {
        startNaviButton.setOnClickListener(listener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag stops the margin from being set again when the view is detached and attached
        // again. The cast needs LinearLayout params from the parent.
        if (!isTopMarginSet) {
            LayoutParams params = (LayoutParams) getLayoutParams();
            params.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
            isTopMarginSet = true;
        }
    }

    public void setFromAdd(String from) {
        // Null or empty text hides both the text and the icon; the old text stays in the hidden
        // TextView.
        if (!StringUtil.isNullOrEmpty(from)) {
            fromText.setText(from);
            fromText.setVisibility(View.VISIBLE);
            fromIcon.setVisibility(View.VISIBLE);
        } else {
            fromText.setVisibility(GONE);
            fromIcon.setVisibility(View.GONE);
        }
    }

    public void setNaviListener(OnClickListener listener) {
        startNaviButton.setOnClickListener(listener);
    }

    public void setNaviText(String naviText) {
        // Empty text hides the divider along with the button area, so no separator is left on its
        // own.
        if (StringUtil.isNullOrEmpty(naviText)) {
            divider.setVisibility(GONE);
            naviLayout.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
            naviLayout.setVisibility(VISIBLE);
            startNaviText.setText(naviText);
        }
    }

    public void setToAdd(String to) {
        boolean isEmpty = StringUtil.isNullOrEmpty(to);
        toText.setVisibility(isEmpty ? GONE : View.VISIBLE);
        toIcon.setVisibility(isEmpty ? GONE : View.VISIBLE);

        // The text is set even when empty, after the views have already been hidden.
        toText.setText(to);
    }
}
