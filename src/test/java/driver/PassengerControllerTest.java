/*
 * Exercises PassengerController under Robolectric against a real MapView: guidance along a
 * three-point route, how the navigation overlay reacts to touches and zoom, and returning to
 * car-following. Setup always runs in the same order: map view, overlay, map binding, then route.
 * The helpers keep that order so each test starts from a route already shown. Match results and
 * overlay callbacks are posted to the main looper, so every assertion about them comes after an
 * explicit idle of that looper.
 */
package driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.navi.RouteData;
import app.navigation.AttachResult;
import app.navigation.RouteInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassengerControllerTest {
    /**
     * A, B and C lie on one meridian, 0.001 degrees of latitude apart, which is roughly 111
     * metres, so distances along the route can be checked by hand.
     */
    private static final LatLng A = new LatLng(39.900, 116.400);
    private static final LatLng B = new LatLng(39.901, 116.400);
    private static final LatLng C = new LatLng(39.902, 116.400);

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The route is built by the controller itself from RouteData holding the three points in order
     * A, B, C.
     */
    private RouteInfo route(PassengerController controller) {
        RouteData data = new RouteData();
        data.trafficTagText = "7";
        data.points = Arrays.asList(A, B, C);
        return controller.createRoute(data);
    }

    /** Gives the controller a map and sets the test route as its route. */
    private RouteInfo showOnRoute(PassengerController controller) {
        MapView mapView = new MapView(context);
        controller.setMapView(mapView);
        controller.createNaviOverlay();
        controller.bindMap(mapView.getMap(), true);
        RouteInfo route = route(controller);
        controller.setRoute(route, false);
        // The same route is handed over twice, through setRoute and through
        // setRouteWithAlternatives with no alternatives; isRouteReady is expected true after this.
        controller.setRouteWithAlternatives(route, null);
        return route;
    }

    @Test
    public void guidanceOnTheGivenRouteReachesTheHostUntilArrival() {
        PassengerController controller = new PassengerController(context);
        List<AttachResult> matched = new ArrayList<>();
        // Every match result the controller reports is appended in order, so the list size counts
        // the delivered updates.
        controller.setNaviListener(matched::add);
        showOnRoute(controller);
        assertTrue(controller.isRouteReady());

        controller.startNavi();
        assertTrue(controller.isNavigating());
        controller.moveCarSmoothly(A, 0, 0, 0f);
        controller.moveCarSmoothly(B, 1, 0, 0f);
        // Idling the main looper delivers the posted match results before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, matched.size());
        assertEquals(B, matched.get(1).attachPoint);
        assertEquals(1, controller.getRecentlyPassedIndex());
        // From B, passed index 1, only the stretch to C remains: 0.001 degrees of latitude, about
        // 111 metres.
        assertEquals(111, controller.getRemainingDistance(1));

        // the last point is the destination: the host's arrival clears the route from the map
        controller.moveCarSmoothly(C, 2, 0, 0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, matched.size());
        assertTrue(controller.isArrived());
        assertFalse(controller.isNavigating());
        assertFalse(controller.isRouteReady());
        // stopNavi is still called even though arrival has already ended navigation.
        controller.stopNavi();
    }

    @Test
    public void dragPausesFollowingUntilRecoverDelayAndZoomAcross15SwitchesTheOverlay() {
        PassengerController controller = new PassengerController(context);
        // margins given before the overlay exists reach it when it is made
        controller.setNavigationLineMargin(1, 2, 3, 4);
        MapView mapView = new MapView(context);
        SurfaceView surface = new SurfaceView(context);
        // Touches are dispatched to this child surface of the map view, which is the path the drag
        // below takes.
        mapView.addView(surface);
        controller.setMapView(mapView);
        controller.createNaviOverlay();
        assertEquals(4, controller.naviOverlay.marginBottom);
        DidiMap map = mapView.getMap();
        // Zoom 16 is the starting level, on the near side of the switch tested at the end.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(A, 16));
        controller.bindMap(map, true);
        controller.setRouteWithAlternatives(route(controller), null);
        controller.startNavi();

        long now = SystemClock.uptimeMillis();
        // A down followed by three moves is taken as a drag and turns auto-follow off.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i < 3; i++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, i, i, 0));
        }
        assertFalse(controller.naviOverlay.autoFollow);
        // At 4999 ms following is still paused; one more millisecond reaches 5000 ms and
        // auto-follow returns, which pins the recover delay to exactly 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertFalse(controller.naviOverlay.autoFollow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(controller.naviOverlay.autoFollow);

        // Going from 16 to 14 crosses below 15 and sets zoomedOut, and 13 keeps it set. Returning
        // to 15 clears it, so 15 itself counts as not zoomed out.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(A, 14));
        assertTrue(controller.naviOverlay.zoomedOut);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(A, 13));
        assertTrue(controller.naviOverlay.zoomedOut);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(A, 15));
        assertFalse(controller.naviOverlay.zoomedOut);
    }

    @Test
    public void followCarTracksTheCarAgainAndKeepsTheGuidedRoute() {
        PassengerController controller = new PassengerController(context);
        RouteInfo route = showOnRoute(controller);
        controller.startNavi();
        // Overview mode is entered first so that followCar has following to restore.
        controller.setOverviewMode(true, false);

        controller.followCar();
        assertTrue(controller.naviOverlay.autoFollow);
        // followCar keeps the guided route: the route id stays that of the route set by
        // showOnRoute.
        assertEquals(route.getRouteId(), controller.getCurrentRoute().getRouteId());
        controller.stopNavi();
    }
}
