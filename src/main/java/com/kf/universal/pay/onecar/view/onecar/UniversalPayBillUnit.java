/*
 * Builds one bill row in code: a horizontal line with a weighted title and an end-aligned value,
 * and a note line below it. setContent, setTextColor and setTextSize take effect at once.
 * setVerticalTopPadding only records a resource, which build turns into pixels, so build must be
 * called after it.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

/**
 * One fee row of a bill: the title on the left, the amount on the right, and a note under them
 * (hidden when empty). Set its content and look, then call {@link #build()}.
 */
public class UniversalPayBillUnit extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;
    private final TextView descView;
    private int topPaddingRes;

    public UniversalPayBillUnit(Context context) {
        this(context, null);
    }

    public UniversalPayBillUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END);
        // Zero width with weight 1 lets the title take all the space the value doesn't need, which
        // pushes the value to the end.
        row.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descView = new TextView(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The row starts empty, with the note hidden because a null note counts as empty.
        setContent(null, null, null);
    }

    public void setContent(String title, String value, String desc) {
        titleView.setText(title);
        valueView.setText(value);
        descView.setText(desc);
        // The note is hidden when null or empty, so an empty note adds no height to the row.
        descView.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    public void setTextColor(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        titleView.setTextColor(color);
        // The note keeps its own colour.
        valueView.setTextColor(color);
    }

    public void setTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // The note is 2sp smaller than the other lines, but never below 1sp. For example,
        // setTextSize(14) gives a 12sp note, and setTextSize(2) gives 1sp rather than 0.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(sp - 2, 1));
    }

    public void setVerticalTopPadding(@DimenRes int dimenRes) {
        this.topPaddingRes = dimenRes;
    }

    /** Applies the top padding that was set. */
    public void build() {
        // A stored 0 means no resource was set, which gives zero top padding. The other three
        // sides keep their current padding.
        int top = topPaddingRes == 0 ? 0 : getResources().getDimensionPixelSize(topPaddingRes);
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}
