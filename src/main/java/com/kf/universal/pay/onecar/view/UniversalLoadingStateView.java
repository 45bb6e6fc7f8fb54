/*
 * Shows a spinner above a text for the loading and success states. setState records the state and
 * shows the spinner only while loading. setText reads that recorded state, so call setState first
 * when switching to success with an empty text.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

/**
 * The pay page while it loads (a spinner) or once paid (the success text), with a text.
 */
public class UniversalLoadingStateView extends LinearLayout {

    public enum State {
        LOADING_STATE, SUCCESS_STATE
    }

    public final ProgressBar progress;
    public final TextView textView;
    public State state = State.LOADING_STATE;

    public UniversalLoadingStateView(Context context) {
        this(context, null);
    }

    public UniversalLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progress = new ProgressBar(context);
        textView = new TextView(context);
        addView(progress);
        addView(textView);
    }

    public void setState(State state) {
        this.state = state;
        progress.setVisibility(state == State.LOADING_STATE ? VISIBLE : GONE);
    }

    public void setText(String text) {
        // In the success state a null or empty text falls back to the success string resource. In
        // the loading state the text is set as given, so an empty text leaves the line blank.
        if (state == State.SUCCESS_STATE && (text == null || text.isEmpty())) {
            textView.setText(R.string.universal_pay_success);
        } else {
            textView.setText(text);
        }
    }
}
