/*
 * Inflates a fixed row layout into itself and takes its title from the itemTitle XML attribute. A
 * tap on the row goes to onClickItem and a tap on the "more" button goes to onClickMore.
 * setContent alone decides what the content line shows and whether "more" is visible. The
 * constructor calls it with null, so a fresh row starts in the unset state until a place is given.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/**
 * One common address (home or company) of the address list: its title, the saved place or a
 * "set" hint, and a "more" button (edit/delete) shown once a place is saved.
 */
public class SugHomeCompanyItemView extends LinearLayout {

    public interface ItemClickListener {
        void onClickMore();

        void onClickItem();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView moreView;
    private ItemClickListener itemClickListener;

    public SugHomeCompanyItemView(Context context) {
        this(context, null);
    }

    public SugHomeCompanyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_home_company_item, this, true);
        titleView = findViewById(R.id.home_company_item_title);
        contentView = findViewById(R.id.home_company_item_content);
        moreView = findViewById(R.id.home_company_item_more);
        // The styled attributes are recycled once read. A row declared without itemTitle gets a
        // null title, which shows as empty text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SugHomeCompanyItemView);
        titleView.setText(a.getString(R.styleable.SugHomeCompanyItemView_itemTitle));
        a.recycle();
        // Both handlers read the listener when tapped, so a listener set after construction still
        // gets every click. With no listener set, taps do nothing.
        setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClickItem();
            }
        });
        moreView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClickMore();
            }
        });
        setContent(null);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The saved place's name; empty shows the "set" hint and hides "more". */
    public void setContent(String content) {
        boolean has = !TextUtils.isEmpty(content);
        contentView.setText(has ? content : getContext().getString(R.string.poi_one_address_common_address_set));
        moreView.setVisibility(has ? VISIBLE : GONE);
    }
}
