// Stand-in for the map POI-select SDK's pin bubble: a bubble over the pin that can be shown and hidden.
package com.didi.sdk.map.common.base.bubble;

public abstract class Bubble extends BaseBubble {
    private boolean showing;
    private com.didi.common.map.model.LatLng position;

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    /** Shows the bubble over the given place of the map. */
    public void show(com.didi.common.map.Map map, com.didi.common.map.model.LatLng position, boolean animate) {
        this.position = position;
        show();
    }

    /** Where the bubble was last shown, or null. */
    public com.didi.common.map.model.LatLng getPosition() {
        return position;
    }

    public boolean isShowing() {
        return showing;
    }
}
