// Stand-in for the map SDK's map controls settings: which on-map controls are shown, kept as state.
package com.didi.map.outer.map;

public class UiSettings {
    boolean compassEnabled = true;
    boolean scaleViewEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleViewEnabled(boolean enabled) {
        scaleViewEnabled = enabled;
    }
}
