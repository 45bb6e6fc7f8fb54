/*
 * Builds its children in code: a 20sp greeting line above a HomeHeaderGrowthSystemView, both full
 * width. The greeting starts as the plain text, and setDriverName switches between the plain and
 * named forms, so each call fully decides what is shown.
 */
package com.didi.sdk.business.core.home.component.widgets.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView;

/**
 * The home page's header: greets the driver by name and holds the growth-system (level) area.
 */
public class HomeHeaderView extends LinearLayout {
    private final TextView greetingView;

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        greetingView = new TextView(context);
        greetingView.setTextSize(20);
        greetingView.setText(R.string.hh_home_header_greeting);
        addView(greetingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(new HomeHeaderGrowthSystemView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Greets the driver by name; without a name the plain greeting stays. */
    public void setDriverName(String name) {
        // A null or empty name restores the plain greeting even after a name was shown. Otherwise
        // the name is passed as the format argument of the named greeting resource.
        greetingView.setText(TextUtils.isEmpty(name) ? getContext().getString(R.string.hh_home_header_greeting)
                : getContext().getString(R.string.hh_home_header_greeting_name, name));
    }

    public CharSequence getGreeting() {
        return greetingView.getText();
    }
}
