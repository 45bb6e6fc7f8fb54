/*
 * Vertical titled section that inflates a layout holding one title TextView. When XML attributes
 * are given, it applies the segmentText and segmentTextColor styleable values through setTitle and
 * setTitleColor.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

public class Segment extends LinearLayout {

    public TextView titleView;

    /**
     * Passes null attributes, so no title or color is applied here and the layout's own text and
     * color stay until the setters are called.
     */
    public Segment(Context context) {
        super(context,null);
        initView(context, null);
    }

    public Segment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs);
    }

    public Segment(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public final void initView(Context context , AttributeSet attrs){

        // In the layout editor nothing is inflated and titleView stays null, so the setters below
        // do nothing.
        if(this.isInEditMode()) {
            return;
        }

        setOrientation(VERTICAL);

        View inflate = inflate(context, R.layout.hh_main_view_common_segment, this);

        titleView = inflate.findViewById(R.id.segment_text);
        if ( attrs != null ) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Segment);
            String text = typedArray.getString(R.styleable.Segment_segmentText);
            // Falls back to the hh_main_segment_text_normal color when the attribute is absent. A
            // missing segmentText yields null, which setTitle passes to the TextView.
            int color = typedArray.getColor(R.styleable.Segment_segmentTextColor,
                    ContextCompat.getColor(context, R.color.hh_main_segment_text_normal));
            typedArray.recycle();
            setTitle(text);
            setTitleColor(color);
        }

    }

    /**
     * Null-checked because titleView is assigned only after inflation, which edit mode skips.
     */
    public void setTitle(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if(titleView != null) {
            titleView.setTextColor(color);
        }
    }

}
