/*
 * Holds the place the bottom card currently shows and keeps the card's texts in step with it.
 * showLoadingState empties the place and disables the button. setBottomCardAddress fills the place
 * and the texts from a DepartureAddress. getConfirmAddress hands the place back to whatever
 * handles the confirm button.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;

/**
 * The confirm page's bottom card: the pick-up place's name and the confirm button. While the pin
 * looks a place up it shows the loading text and holds no place; the place it shows is what the
 * confirm button returns.
 */
public class DepartureConfirmBottomButtonLayout extends LinearLayout {
    public TextView displayText;
    public TextView topText;
    public Button confirmButton;
    /**
     * Null while loading or when only a plain text is shown. Otherwise it is the RpcPoi of the
     * last address set, which may itself be null.
     */
    private RpcPoi confirmAddress;

    public DepartureConfirmBottomButtonLayout(Context context) {
        super(context);
        init();
    }

    public DepartureConfirmBottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.departure_confirm_bottom_button_layout, this);
        topText = findViewById(R.id.departure_card_top_text);
        displayText = findViewById(R.id.departure_display_text);
        confirmButton = findViewById(R.id.confirm_departure);
    }

    public RpcPoi getConfirmAddress() {
        return confirmAddress;
    }

    public void showLoadingState() {
        confirmAddress = null;
        topText.setText("");
        displayText.setText(R.string.poi_one_address_departure_loading);
        setConfirmButtonClickableAndEnable(false);
    }

    /** Shows only this text, with no place to confirm. */
    public void setOnlyShowPoiDisplayText(String text) {
        confirmAddress = null;
        displayText.setText(text);
    }

    /**
     * Does not re-enable the confirm button; a caller leaving the loading state must call
     * setConfirmButtonClickableAndEnable(true) itself.
     */
    public void setBottomCardAddress(DepartureAddress address) {
        RpcPoi poi = address == null ? null : address.getRpcPoi();
        confirmAddress = poi;
        // Every link from the place to the card's top content is checked, so any missing step
        // leaves the top text empty.
        String top = poi != null && poi.extend_info != null && poi.extend_info.startBottonCardInfo != null
                && poi.extend_info.startBottonCardInfo.cardTop != null
                ? poi.extend_info.startBottonCardInfo.cardTop.content : null;
        topText.setText(TextUtils.isEmpty(top) ? "" : top);
        // The place's display name wins. The address's own display name is used only when that is
        // empty, and an empty text when both are.
        String name = poi != null && poi.base_info != null ? poi.base_info.displayname : null;
        if (TextUtils.isEmpty(name) && address != null) {
            name = address.getDisplayName();
        }
        displayText.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    /**
     * Sets both flags together, so the button neither reacts to taps nor looks active.
     */
    public void setConfirmButtonClickableAndEnable(boolean enable) {
        confirmButton.setClickable(enable);
        confirmButton.setEnabled(enable);
    }
}
