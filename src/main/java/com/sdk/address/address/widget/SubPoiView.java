/*
 * Builds a row of equal-width text buttons, one for each of the first few sub-places, and hides
 * the whole view when the list is null or empty. Each call to setSubPois rebuilds the row from
 * scratch. Each button's click handler captures its own place and position, and reads the listener
 * at click time, so the listener can be set before or after the list.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

/**
 * The sub-places of a place (entrances, terminals) as a row of buttons under it; a tap tells the
 * listener which one.
 */
public class SubPoiView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(RpcPoi poi, int index);
    }

    /**
     * Caps the buttons: with five sub-places only indexes 0 to 2 get a button, so the listener
     * never receives an index of 3 or more.
     */
    public static final int MAX_ITEMS = 3;

    private OnItemClickListener listener;

    public SubPoiView(Context context) {
        this(context, null);
    }

    public SubPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickLister(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSubPois(ArrayList<RpcPoi> subPois) {
        // Old buttons are removed first, so repeated calls replace the row instead of adding to
        // it.
        removeAllViews();
        if (subPois == null || subPois.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 6 dp converted to pixels, for example 18 px on a 3x screen. It is used as the horizontal
        // padding, half of it (9 px) as the vertical padding, and as the gap after each button.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < subPois.size() && i < MAX_ITEMS; i++) {
            final RpcPoi poi = subPois.get(i);
            // The lambda needs final copies of the loop values. A null entry still gets a button
            // with empty text and reports a null place with its index.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            item.setTextColor(0xFF666666);
            item.setBackgroundColor(0xFFF3F4F5);
            item.setSingleLine(true);
            item.setText(poi != null && poi.base_info != null ? poi.base_info.displayname : "");
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(poi, index);
                }
            });
            // Zero width with weight 1 splits the row evenly among however many buttons were
            // added, one to three.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.rightMargin = pad;
            addView(item, lp);
        }
    }
}
