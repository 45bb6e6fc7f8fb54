// Stand-in for the map POI-select SDK's pin bubble: a bubble over the pin that can be shown and hidden.
package com.didi.sdk.map.common.base.bubble;

public abstract class Bubble {
    private boolean showing;

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
