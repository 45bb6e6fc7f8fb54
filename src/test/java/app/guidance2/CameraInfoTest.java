/*
 * Fills a navigation engine camera record with a kind, a speed limit of 59.9 and a lng/lat target,
 * then converts it with CameraInfo.fromCamera. The expected limit of 59 shows the fraction is
 * dropped, not rounded. The kind is kept as its swigValue integer, and the lng/lat setters become
 * a LatLng given latitude first.
 */
package app.guidance2;

import static org.junit.Assert.assertEquals;

import com.didi.hawiinav.swig.RGDICameraKindEnum;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;

public class CameraInfoTest {

    @Test
    public void theEngineCameraGivesKindLimitAndPosition() {
        RGDICamera_t engineCamera = new RGDICamera_t();
        engineCamera.setKind(RGDICameraKindEnum.CameraKind_Speed);
        engineCamera.setLimitSpeedValue(59.9);
        engineCamera.getTargetPos().getGeoPoint().setLng(116.3);
        engineCamera.getTargetPos().getGeoPoint().setLat(39.9);

        CameraInfo camera = CameraInfo.fromCamera(engineCamera);
        assertEquals(RGDICameraKindEnum.CameraKind_Speed.swigValue(), camera.subType);
        assertEquals(59, camera.speedLimit);
        assertEquals(new LatLng(39.9, 116.3), camera.mapPoint);
    }
}
