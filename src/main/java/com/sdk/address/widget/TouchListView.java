/*
 * A ListView that hides the soft keyboard when a touch begins anywhere on it, including on its
 * rows. It leaves scrolling, clicks and interception to ListView as they are.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

/**
 * The address result list: touching it puts the keyboard away.
 */
public class TouchListView extends ListView {

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The intercept step sees each ACTION_DOWN before the touched row does, so the keyboard
        // hides even when a row consumes the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        // The keyboard step never changes the result, so the list still intercepts exactly as
        // ListView decides.
        return super.onInterceptTouchEvent(ev);
    }
}
