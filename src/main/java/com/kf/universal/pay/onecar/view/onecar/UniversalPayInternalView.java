/*
 * Builds one TextView row per visible pay item in a vertical LinearLayout and keeps items in step
 * with the rows, so a row's index is both its child position and its position in items. Rows whose
 * channel status is 1 are marked selected and drawn in the highlight colour. A tap passes that
 * index and the item to onItemClick, which subclasses may override, and setLoadingItem disables a
 * row by the same index.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay page's list of pay methods: one row each (hidden ones left out), the selected one
 * marked; a tap tells the listener the row and its item.
 */
public class UniversalPayInternalView extends LinearLayout {
    /**
     * Holds only the shown items, in row order. Hidden ones are skipped, so for the input [A,
     * hidden B, C], C sits at index 1.
     */
    protected final List<UniversalPayItemModel> items = new ArrayList<>();
    protected OnPayMethodClickListener clickListener;

    public UniversalPayInternalView(Context context) {
        this(context, null);
    }

    public UniversalPayInternalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPayItems(List<UniversalPayItemModel> list) {
        // Both are cleared first so that a second call replaces the rows rather than adding to
        // them.
        items.clear();
        removeAllViews();
        for (UniversalPayItemModel item : list) {
            if (item.isHidden) {
                continue;
            }
            // Read before the add, so it equals the new row's child index; the click lambda
            // captures it.
            final int index = items.size();
            items.add(item);
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setSelected(item.getChannelStatus() == 1);
            row.setTextColor(getResources().getColor(item.getChannelStatus() == 1 ? R.color.color_FE01A2 : R.color.color_666666));
            row.setOnClickListener(v -> onItemClick(index, item));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    protected void onItemClick(int index, UniversalPayItemModel item) {
        if (clickListener != null) {
            clickListener.onPayMethodClick(index, item);
        }
    }

    public void setOnPayMethodClickListener(OnPayMethodClickListener listener) {
        clickListener = listener;
    }

    /** The row waits for the pay info that its tap asked for. */
    public void setLoadingItem(int index) {
        View row = getChildViewAt(index);
        if (row != null) {
            row.setEnabled(false);
        }
    }

    public View getChildViewAt(int index) {
        // The bounds check makes a negative or too-large index give null.
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }
}
