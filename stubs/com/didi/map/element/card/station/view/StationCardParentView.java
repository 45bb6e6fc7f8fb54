// Stand-in for the map element SDK's station card view: an empty view keeping its style, config and bubble text.
package com.didi.map.element.card.station.view;

import android.content.Context;
import android.widget.FrameLayout;

import cardbase.CardConfig;

public class StationCardParentView extends FrameLayout {
    private String bubbleText = "";
    private CardConfig config;
    private int style;

    public StationCardParentView(Context context) {
        super(context);
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void updateStyle(int style, boolean animate) {
        this.style = style;
    }

    public void setMapFlowInputConfig(CardConfig config) {
        this.config = config;
    }

    public boolean isReadyToShow() {
        return config != null;
    }

    public void onShow() {
        setVisibility(VISIBLE);
    }
}
