/*
 * Groups one GPS point, event point, camera and packed record; each is created up front, so every
 * field starts non-null.
 */
package app.guidance2;

import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;

public class GuidanceBundle {
    public RouteGuidanceGPSPoint gpsPoint = new RouteGuidanceGPSPoint();
    public GuidanceEventPoint eventPoint = new GuidanceEventPoint();
    public CameraInfo camera = new CameraInfo();
    public PackedRecord record = new PackedRecord();
}
