// Stand-in for the share panel: a row of the registered share items; a tap reports the item's value.
package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import servicelocator.ServiceLocator;

public class ShareView extends LinearLayout implements View.OnClickListener {

    public interface ClickCallback {
        void onClick(int value);
    }

    public interface ShareCallback {
        void onShare(int platform);
    }

    public interface ShareViewListener {
        void onItemClicked(int value);
    }

    public interface OnItemClickListener {
        void onItemClick(int value);
    }

    private OnItemClickListener itemClickListener;

    /** Builds the panel from the items registered for it (META-INF/services). */
    public ShareView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (SharePlatformItem item : ServiceLocator.load(SharePlatformItem.class)) {
            item.attachTo(this);
        }
        for (ShootFragment item : ServiceLocator.load(ShootFragment.class)) {
            item.initView(this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public ShareItemView createItemView(int iconRes, int value, String text) {
        ShareItemView item = new ShareItemView(getContext(), iconRes, value, text);
        addView(item);
        return item;
    }

    public ShareItemView addItem(int iconRes, int value, String text) {
        return createItemView(iconRes, value, text);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null && v instanceof ShareItemView) {
            itemClickListener.onItemClick(((ShareItemView) v).getValue());
        }
    }
}
