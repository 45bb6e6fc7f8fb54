// Stand-in for the map POI-select SDK's pin bubble: keeps whether it is shown as state.
package com.didi.sdk.map.mappoiselect.bubble;

public abstract class DepartureBubble {
    private boolean shown;

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
