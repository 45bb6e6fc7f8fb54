// Stand-in for the map POI-select SDK's departure pin: where the pin stands; its drop animation ends at once.
package com.didi.sdk.map.mappoiselect.hpdeparturemarker;

import com.didi.common.map.model.LatLng;

public class HpDepartureMarker {
    private LatLng position;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** No renderer: the pin's drop animation is over at once, so the listener is told now. */
    public void setOnFinishListener(com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView.OnFinishListener listener) {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
