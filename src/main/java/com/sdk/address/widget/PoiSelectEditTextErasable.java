/*
 * Adds nothing to EditTextErasable; its three constructors pass straight through, so the box can
 * be inflated from layouts or built in code.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sdk.address.address.widget.EditTextErasable;

/**
 * The search box of the place picker headers: a text box with a clear button.
 */
public class PoiSelectEditTextErasable extends EditTextErasable {

    public PoiSelectEditTextErasable(Context context) {
        super(context);
    }

    public PoiSelectEditTextErasable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoiSelectEditTextErasable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
