/*
 * Drives a RouteCameraController with position updates along a four-point route and checks where
 * the car marker ends up. The at helper fixes the latitude at 39.9, so a step of 0.0001 degrees of
 * longitude is a short move. awaitPosition polls because the controller moves the marker
 * asynchronously.
 */
package app.camera4;

import static org.junit.Assert.assertEquals;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import com.didi.map.outer.model.BaseMarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.guidance.Route;

@RunWith(RobolectricTestRunner.class)
public class RouteCameraControllerTest {

    private static LatLng at(double lng) {
        return new LatLng(39.9, lng);
    }

    private static void awaitPosition(BaseMarker marker, LatLng expected) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about 3 seconds, and then asserts, so a timeout reports
        // the marker's last position.
        for (int i = 0; i < 300 && !expected.equals(marker.getPosition()); i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, marker.getPosition());
    }

    @Test
    public void theCarMarkerFollowsTheRoute() throws Exception {
        BaseMarker marker = new BaseMarker(null, new BaseMarkerOptions(at(116.0)));
        RouteCameraController controller = new RouteCameraController(marker, null);
        Route route = new Route(0, 0);
        for (int i = 0; i < 4; i++) {
            route.pathPoints.add(at(116.3 + i * 0.0001));
        }
        controller.setRoute(route);
        // A time scale of 1 sets the time unit in which the 50 m jump threshold below is measured.
        controller.setTimeScale(1);

        // the first position is shown at once
        controller.updatePosition(0, at(116.3), 0f, false);
        awaitPosition(marker, at(116.3));

        // a short move is animated along the route points
        controller.updatePosition(2, at(116.3002), 90f, false);
        awaitPosition(marker, at(116.3002));
        // currentIndex follows the route index given with the update.
        assertEquals(2, controller.currentIndex);

        // positions behind the car are ignored; a jump longer than 50 m per time unit is shown at once
        controller.updatePosition(1, at(116.3001), 90f, false);
        assertEquals(2, controller.currentIndex);
        // Longitude 116.31 is about 0.0098 degrees past the last route point, roughly 840 m at
        // this latitude, well beyond 50 m, so the marker is placed there without animation.
        controller.updatePosition(3, at(116.31), 90f, false);
        awaitPosition(marker, at(116.31));
    }
}
