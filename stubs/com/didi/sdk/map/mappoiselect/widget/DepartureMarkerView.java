// Stand-in for the map POI-select SDK's departure pin view: only its animation-finished listener type is used.
package com.didi.sdk.map.mappoiselect.widget;

public class DepartureMarkerView {

    public interface OnFinishListener {
        void onFinish();
    }
}
