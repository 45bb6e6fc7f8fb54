// Stand-in for the log SDK's floating debug view: a small text view that shows the latest message.
package com.didi.sdk.log.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class FloatingView extends TextView {

    public FloatingView(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        setTextColor(Color.WHITE);
        setPadding(12, 6, 12, 6);
    }

    public void setMsg(String message) {
        setText(message);
    }
}
