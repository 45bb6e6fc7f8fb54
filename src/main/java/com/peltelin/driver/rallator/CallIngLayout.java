/*
 * A call layout that keeps the call's SecurityCallEntity for callers and shows one centred, white
 * in-progress message over a fixed background colour.
 */
package com.peltelin.driver.rallator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.peltelin.driver.R;

import callui.CallLayout;

/**
 * The floating view shown while a security call for an order runs.
 */
public class CallIngLayout extends CallLayout {

    public final SecurityCallEntity entity;

    public CallIngLayout(Context context, AttributeSet attrs, int defStyleAttr, SecurityCallEntity entity) {
        super(context, attrs, defStyleAttr);
        this.entity = entity;
        // The message view is built in code and spans the full width with centred text, so no
        // layout resource is needed.
        TextView text = new TextView(context);
        text.setText(R.string.hh_main_security_call_in_progress);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#CC2E3A4F"));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
