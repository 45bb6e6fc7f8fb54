/*
 * A horizontal bubble whose icon and text children are built in code rather than inflated.
 * setContent fills the background, icon and text in a single call.
 */
package com.didi.nav.sdk.common.marker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bubble of the wait-guide marker: a turn icon and its text on a corner-shaped background.
 */
public class WaitGuideMarkerView extends LinearLayout {

    public final ImageView iconView;
    public final TextView textView;

    public WaitGuideMarkerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Centers the icon and text vertically against each other, whatever their heights.
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        // White text, fixed here; callers pick a background through setContent that suits it.
        textView.setTextColor(Color.WHITE);
        // The add order puts the icon to the left of the text.
        addView(iconView);
        addView(textView);
    }

    /** The background (which corner points at the spot), the turn icon and the text. */
    public void setContent(int backgroundRes, int iconRes, String text) {
        setBackgroundResource(backgroundRes);
        iconView.setImageResource(iconRes);
        textView.setText(text);
    }
}
