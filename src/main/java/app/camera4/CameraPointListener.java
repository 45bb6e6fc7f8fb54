/*
 * Receives a camera point's index, target index, center and start flag.
 */
package app.camera4;

import com.didi.map.outer.model.LatLng;

public interface CameraPointListener {
    void onCameraPoint(int curIndex, int lastIndex, LatLng center, boolean isStart);
}
