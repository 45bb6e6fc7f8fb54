/*
 * Turns a list of ContentAndColor into a strip of chips: each entry with text becomes an 11sp
 * TextView on a rounded GradientDrawable. The text, fill and border colours come from the entry
 * when they parse. setTags only appends, so code that refills the strip calls clearTags first.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.util.AddressUtils;
import com.sdk.poibase.model.ContentAndColor;

import java.util.List;

/** A row of a place's tags, each a small text on its own colour. */
public class TagLinearLayout extends LinearLayout {

    public TagLinearLayout(Context context) {
        super(context);
    }

    public TagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds one view per tag with text; a bad colour leaves that colour at its default. */
    public void setTags(List<ContentAndColor> tags) {
        // A null list adds nothing and leaves any chips already shown.
        if (tags == null) {
            return;
        }
        // One pad value is the side padding, the right margin and, halved, the corner radius: if
        // dp2px gives 8 px, the radius is 4 px.
        int pad = AddressUtils.dp2px(getContext(), 4f);
        for (ContentAndColor tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.content)) {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setText(tag.content);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            view.setPadding(pad, 0, pad, 0);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(pad / 2f);
            // The default fill is set before the try, so it stays when backgroundColor is empty or
            // its parse is never reached.
            background.setColor(Color.parseColor("#FFF3F4F5"));
            // The parses run text, then fill, then border in one try, so the first that throws
            // skips the rest, which keep the default fill and no stroke.
            try {
                if (!TextUtils.isEmpty(tag.contentColor)) {
                    view.setTextColor(Color.parseColor(tag.contentColor));
                }
                if (!TextUtils.isEmpty(tag.backgroundColor)) {
                    background.setColor(Color.parseColor(tag.backgroundColor));
                }
                if (!TextUtils.isEmpty(tag.borderColor)) {
                    // The stroke width is 1 pixel, not scaled by density.
                    background.setStroke(1, Color.parseColor(tag.borderColor));
                }
            } catch (IllegalArgumentException e) {
                AddressUtils.logDebug("TagLinearLayout", "bad tag colour " + tag.contentColor);
            }
            // Applied after the try, so every chip gets a background even when a colour failed.
            view.setBackground(background);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = pad;
            addView(view, lp);
        }
    }

    public void clearTags() {
        removeAllViews();
    }
}
