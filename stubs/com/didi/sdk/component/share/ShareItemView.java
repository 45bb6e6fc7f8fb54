// Stand-in for the share panel's item view: an icon over its name, carrying the item's value.
package com.didi.sdk.component.share;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ShareItemView extends TextView {
    private final int value;

    public ShareItemView(Context context, int iconRes, int value, String text) {
        super(context);
        this.value = value;
        setText(text);
        setGravity(Gravity.CENTER);
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    public int getValue() {
        return value;
    }
}
