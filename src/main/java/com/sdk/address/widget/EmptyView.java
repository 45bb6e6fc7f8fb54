/*
 * Inflates its layout straight into itself and keeps the message, add-address and map-entry views.
 * Callers then set the texts, show or hide the two entries and attach click listeners to them.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/**
 * What the address page shows instead of the list: an error or "nothing found" text (a tap retries
 * through the empty click listener), an "add this place" entry and a "pick on the map" entry.
 */
public class EmptyView extends LinearLayout {

    public interface EmptyAddressListener {
        /** A place was chosen from this view. */
        void onAddressSelected(Object address);
    }

    private final TextView messageView;
    private final TextView addAddressView;
    private final TextView mapEntranceView;
    private EmptyAddressListener emptyAddressListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views inside this LinearLayout, so the findViewById
        // calls below find them; an id missing from that layout leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_empty_view, this, true);
        messageView = findViewById(R.id.empty_view_message);
        addAddressView = findViewById(R.id.empty_view_add_address);
        mapEntranceView = findViewById(R.id.empty_view_map_entrance);
    }

    public void setEmptyClickListener(OnClickListener listener) {
        // Only the message text takes the retry tap; the two entries get their own listeners.
        messageView.setOnClickListener(listener);
    }

    public void setEmptyAddressListener(EmptyAddressListener listener) {
        this.emptyAddressListener = listener;
    }

    public void setErrorMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setAddAddressVisable(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden entry takes no space and the views below it move
        // up.
        addAddressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelectEndInMapEntranceVisible(boolean visible) {
        mapEntranceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMapSelectEntranceListener(OnClickListener listener) {
        mapEntranceView.setOnClickListener(listener);
    }
}
