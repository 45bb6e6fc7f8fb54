/*
 * Forwards its three constructors unchanged to AppCompatTextView and adds no behaviour of its own,
 * so it can be declared in XML layouts or created in code.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class KfTextView extends AppCompatTextView {
    public KfTextView(Context context) {
        super(context);
    }

    public KfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KfTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
