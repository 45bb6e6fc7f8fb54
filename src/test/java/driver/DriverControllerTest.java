/*
 * Drives the navigation controller against a MockWebServer that answers only the order-route path.
 * Every listener method is recorded as a string in one list. A route search is asynchronous, so
 * awaitEvent polls the main looper until its result event appears. Once navigation has started,
 * location fixes fed through drive() produce position and remaining-distance callbacks. Leaving
 * the route, or passing waypoints, changes the next route request. Pushed traffic packets update
 * the ETA only when they are newer, and once no push comes in time, later pushes stop updating it.
 */
package driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.navigation.GpsLocation;
import app.navigation.NavigationGlobal;
import com.didi.map.outer.model.LatLng;
import listener.NaviListener;
import listener.NavigationCallback;
import listener.TrafficDataListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/**
 * setUp gives every test the same start point, destination and listeners, and tearDown stops
 * navigation so no retry or reroute survives into the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverControllerTest {
    /**
     * Three points on latitude 39.9, each 0.001° of longitude apart, ending at the destination.
     * The controller reports the eta of 300 as 300 × 60 remaining time and the distance as 171.
     */
    private static final String ROUTE = "{\"ret\":0,\"routeId\":77,\"eta\":300,\"distance\":171,"
            + "\"geo\":[{\"lat\":39.9,\"lng\":116.3},{\"lat\":39.9,\"lng\":116.301},{\"lat\":39.9,\"lng\":116.302}]}";

    private MockWebServer server;
    private DriverController controller;
    /** Every callback the controller's listeners got, as "name" or "name:first argument". */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Only requests under this route path are answered, matching the path the first test
        // checks.
        OwnRequests.answerOnly(server, "/navi/v1/driver/orderroute/");
        server.start();
        // The RPC base URL is pointed at the mock server before the controller is built.
        System.setProperty("rpc.base.url", server.url("/").toString());
        // The ticket set here is expected back as "token" in the request body.
        NavigationGlobal.setDriverTicket("tok");
        controller = new DriverController(RuntimeEnvironment.getApplication());
        // Each listener is a recording proxy, so any callback the controller makes shows up in
        // events.
        controller.setVoiceListener(record(NavigationCallback.class));
        controller.setRouteListener(record(TrafficDataListener.class));
        controller.setNaviListener(record(NaviListener.class));
        controller.setStartPosition(fix(39.9, 116.3));
        controller.setDestinationPosition(new LatLng(39.9, 116.302));
    }

    @After
    public void tearDown() throws Exception {
        controller.stopNavi();
        server.shutdown();
        System.clearProperty("rpc.base.url");
        NavigationGlobal.setDriverTicket(null);
    }

    /**
     * Builds a dynamic proxy for a listener interface. Each call is logged by method name, plus
     * the first argument if there is one, and returns null. That only suits interfaces whose
     * methods return void or an object.
     */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // For example, onRerouteStart(1) is logged as "onRerouteStart:1", and onNaviStarted()
            // as "onNaviStarted".
            events.add(args == null || args.length == 0 ? method.getName() : method.getName() + ":" + args[0]);
            return null;
        });
    }

    private static GpsLocation fix(double lat, double lng) {
        GpsLocation location = new GpsLocation();
        location.latitude = lat;
        location.longitude = lng;
        return location;
    }

    /**
     * Polls up to 500 × 10 ms, about 5 seconds, idling the main looper each time so callbacks
     * posted from the network thread run. The failure message includes every event seen.
     */
    private void awaitEvent(String prefix) throws InterruptedException {
        for (int i = 0; i < 500 && !hasEvent(prefix); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(prefix + " in " + events, hasEvent(prefix));
    }

    private boolean hasEvent(String prefix) {
        // Iterates over a copy, because callbacks may add to events while the loop is running.
        for (String e : new ArrayList<>(events)) {
            if (e.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Feeds one fix with zero and empty extra arguments, then idles so the resulting callbacks are
     * recorded before the test reads them.
     */
    private void drive(double lat, double lng) {
        controller.onLocationChanged(fix(lat, lng), 0, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plansTheRouteThenGuidesAlongItUntilStopped() throws Exception {
        server.enqueue(new MockResponse().setBody(ROUTE));
        // calculateRoute returns true at once; the result arrives later as onRouteResult.
        assertTrue(controller.calculateRoute());

        RecordedRequest request = OwnRequests.take(server, "/navi/v1/driver/orderroute/");
        assertEquals("/navi/v1/driver/orderroute/", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("tok", body.getString("token"));
        assertEquals(116.302, body.getJSONObject("destPoint").getDouble("lng"), 1e-4);
        // "[" means the first argument was a non-empty list's text, so a route was delivered
        // rather than null.
        awaitEvent("onRouteResult:[");
        assertTrue(events.contains("onRouteSearchStart"));
        assertEquals("77", controller.getCurrentRoute().getRouteId());
        // remaining time/distance of the whole route (no waypoints: index 0 is the destination)
        assertEquals(300 * 60, controller.getRemainTime());
        assertEquals(171, controller.getRemainingDistance(0));

        controller.startNavi();
        assertTrue(controller.isNavigating());
        assertTrue(events.contains("onNaviStarted"));

        events.clear();
        // events was cleared first, so indices 0 and 1 are the callbacks for this single fix.
        drive(39.9, 116.301);
        // matched on the middle route point, about 85 m from the end
        assertTrue(events.toString(), events.get(0).startsWith("onCarPositionChanged:lat/lng: (39.9"));
        // 0.001° of longitude at latitude 39.9 is about 111320 × cos 39.9° ≈ 85 m, the distance
        // from the middle point to the end. The test allows ±2.
        assertEquals(85, Integer.parseInt(events.get(1).replace("onRemainDistanceChanged:", "")), 2);

        controller.stopNavi();
        assertTrue(events.contains("onNaviStopped"));
        events.clear();
        drive(39.9, 116.302);
        // After stopNavi a fix produces no callbacks at all.
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void aFailedSearchIsReportedAndRetriedAfterTheBackOff() throws Exception {
        // The first answer is a 500 and the second a valid route, so only the retry succeeds.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(ROUTE));
        controller.calculateRoute();
        awaitEvent("onRouteResult:null");
        assertNull(controller.getCurrentRoute());
        // Only the failed request has been made until the clock moves forward.
        assertEquals(1, OwnRequests.count(server));

        // first retry after 5 s
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        awaitEvent("onRouteResult:[");
        assertEquals(2, OwnRequests.count(server));
        assertEquals("77", controller.getCurrentRoute().getRouteId());
    }

    @Test
    public void leavingTheRouteAsksForANewRouteToTheSameDestination() throws Exception {
        server.enqueue(new MockResponse().setBody(ROUTE));
        controller.calculateRoute();
        awaitEvent("onRouteResult:[");
        OwnRequests.take(server, "/navi/v1/driver/orderroute/");
        controller.startNavi();

        // The new route starts at latitude 39.91, where the next fix is placed, and carries
        // routeId 78.
        server.enqueue(new MockResponse().setBody(ROUTE.replace("\"routeId\":77", "\"routeId\":78")
                .replace("{\"lat\":39.9,\"lng\":116.3},", "{\"lat\":39.91,\"lng\":116.3},")));
        // A fix 0.01° of latitude away, over 1 km from the route, triggers a reroute.
        drive(39.91, 116.3);
        awaitEvent("onRerouteResult:[");
        // The reroute start is reported with the argument 1.
        assertTrue(events.contains("onRerouteStart:1"));
        JSONObject body = new JSONObject(OwnRequests.take(server, "/navi/v1/driver/orderroute/").getBody().readUtf8());
        // The reroute asks from the current fix to the original destination.
        assertEquals(39.91, body.getJSONObject("startPoint").getDouble("lat"), 1e-4);
        assertEquals(116.302, body.getJSONObject("destPoint").getDouble("lng"), 1e-4);
        assertEquals("78", controller.getCurrentRoute().getRouteId());
        assertFalse(controller.isRerouting());
    }

    @Test
    public void aRerouteAsksForTheWayPointsNotYetPassed() throws Exception {
        List<LatLng> wayPoints = new ArrayList<>();
        wayPoints.add(new LatLng(39.9, 116.301));
        // The second waypoint sits between the middle route point and the end.
        wayPoints.add(new LatLng(39.9, 116.3018));
        controller.setWayPoints(wayPoints);
        server.enqueue(new MockResponse().setBody(ROUTE));
        controller.calculateRoute();
        awaitEvent("onRouteResult:[");
        assertEquals(2, new JSONObject(OwnRequests.take(server, "/navi/v1/driver/orderroute/").getBody().readUtf8())
                .getJSONArray("wayPoints").length());
        controller.startNavi();
        // This fix is on the first waypoint, which marks it as passed.
        drive(39.9, 116.301);

        server.enqueue(new MockResponse().setBody(ROUTE.replace("\"routeId\":77", "\"routeId\":78")));
        drive(39.91, 116.3);
        awaitEvent("onRerouteResult:[");
        JSONObject body = new JSONObject(OwnRequests.take(server, "/navi/v1/driver/orderroute/").getBody().readUtf8());
        // Only the waypoint not yet passed, at 116.3018, is sent with the reroute.
        assertEquals(1, body.getJSONArray("wayPoints").length());
        assertEquals(116.3018, body.getJSONArray("wayPoints").getJSONObject(0).getDouble("lng"), 1e-4);
    }

    @Test
    public void pushedTrafficKeepsTheNewestEtasAndIsBlockedOnceNoPushCameInTime() {
        // etas [100, 200] with no waypoints: the remaining time is the last entry, 200.
        controller.setTrafficDataForPush("{\"serverTimestampNS\":2,\"etas\":[100,200]}".getBytes());
        assertEquals(200, controller.getRemainTime());
        assertTrue(events.contains("onTrafficUpdated"));
        // an older packet arriving late does not overwrite the ETAs
        controller.setTrafficDataForPush("{\"serverTimestampNS\":1,\"etas\":[50]}".getBytes());
        assertEquals(200, controller.getRemainTime());

        // an unreadable packet hands over to polling; no push within 120 s blocks pushed data
        controller.setTrafficDataForPush("not json".getBytes());
        shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.SECONDS);
        controller.setTrafficDataForPush("{\"serverTimestampNS\":3,\"etas\":[300]}".getBytes());
        // The packet with timestamp 3 is newer but blocked, so the ETA stays at 200.
        assertEquals(200, controller.getRemainTime());
    }
}
