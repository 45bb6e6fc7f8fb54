// Stand-in for the map SDK's recommended-departure card view: an empty view that tracks whether it is shown.
package com.didi.map.element.card.parking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DepartureRecCardView extends FrameLayout {
    private boolean shown;
    private String topTitle = "";
    private String sourceTag;
    private n4.CardRequest request;
    private cardbase.CardConfig config;

    public DepartureRecCardView(Context context) {
        super(context);
    }

    public DepartureRecCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void onShow() {
        shown = true;
    }

    public void onHide() {
        shown = false;
    }

    public void bind(String sourceTag, n4.CardRequest request) {
        this.sourceTag = sourceTag;
        this.request = request;
    }

    public void setMapFlowInputConfig(cardbase.CardConfig config) {
        this.config = config;
    }
}
