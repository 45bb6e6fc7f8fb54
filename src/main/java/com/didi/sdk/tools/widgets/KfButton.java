/*
 * Forwards all three constructor forms unchanged to AppCompatButton and adds no behaviour of its
 * own, so the button can be created from layouts or from code.
 */
package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button.
 */
public class KfButton extends AppCompatButton {
    public KfButton(Context context) {
        super(context);
    }

    public KfButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KfButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
