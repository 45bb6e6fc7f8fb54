/*
 * Drives NavigationPlanner against a MockWebServer that answers the order-route and traffic-status
 * paths, its base URL passed through the rpc.base.url system property. One test plans through the
 * host's NavigationEasyManager. The others build a planner on an anonymous NavigationWrapper_V2
 * whose map is an anonymous DidiMapExt, so event bytes pushed to the renderer land in mapData and
 * the event list handed to the navigation lands in told. Each test enqueues its answer before the
 * call that consumes it, and OwnRequests reads back the recorded requests per path.
 */
package app.navi.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.guidance.Route;
import app.navigation.GpsLocation;
import app.navigation2.NaviRoute;
import app.navigation2.NavigationEasyManager;
import app.navigation2.RouteData;
import app.navigation3.SnapResult;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.TrafficFrom;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NavConfig;
import com.didi.navi.outer.json.RoutePayload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flags.NavigationFlags;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class NavigationPlannerTest {
    /** The order-route service's answer: one route (id 7) with its event data 1,2,3 (base64 AQID). */
    private static final String ANSWER = "{\"ret\":0,\"routeName\":\"fast\",\"routes\":[{\"routeId\":\"7\",\"name\":\"fast\","
            + "\"eventType\":2,\"event\":\"AQID\",\"points\":[{\"lat\":39.9,\"lng\":116.3},{\"lat\":39.91,\"lng\":116.31}]}]}";
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, started in setUp
     * and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Stays null until setTrafficEventData is called, and while it is null the fake map reports no
     * route events.
     */
    private byte[] mapData;
    /**
     * Holds the raw list passed to onTrafficEventListChanged, read back by the events test.
     */
    private Object told;

    /** The renderer's part: once it has event data, it holds one event on route 7 ahead of the car. */
    private final DidiMapExt map = new DidiMapExt(new MapView(RuntimeEnvironment.getApplication())) {
        @Override
        public void setTrafficEventData(byte[] data) {
            mapData = data;
        }

        @Override
        public List<TrafficEventRoutePoint> getTrafficEventRoutePointInfo() {
            // The one event sits on route 7, matching ANSWER's routeId and the current route's
            // tag, at coordinate index 1.
            TrafficEventRoutePoint event = new TrafficEventRoutePoint();
            event.routeId = 7;
            event.eventId = 9;
            event.coorIdx = 1;
            return mapData == null ? null : Collections.singletonList(event);
        }
    };

    /** The navigation on route 7 with the car snapped at its first point (the engine's part). */
    private final NavigationWrapper_V2 wrapper = new NavigationWrapper_V2() {
        // Its t returns a new SnapResult whatever route id is passed.
        private final NaviManager naviManager = new NaviManager() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T t(long routeId) {
                return (T) new SnapResult();
            }
        };

        @Override
        public DidiMap getDidiMap() {
            return map;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getCurrentRoute() {
            // The current route is tagged "7", the same id as ANSWER's route and the map's event.
            Route route = new Route(0, 0);
            route.setTrafficTagText("7");
            return (T) new NaviRoute(route);
        }

        @Override
        public NaviManager getNaviManager() {
            return naviManager;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onTrafficEventListChanged(List list) {
            told = list;
        }
    };

    @Before
    public void setUp() throws Exception {
        // fixes that an earlier test's location SDK kept would be sent as this route's history
        com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage.getInstance().recentLocations.clear();
        OwnRequests.answerOnly(server, "/navi/v1/driver/orderroute/", "/navi/v1/driver/trafficstatus/");
        server.start();
        // The services are reached through this property, so it points at the server root and is
        // cleared again in tearDown.
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rpc.base.url");
        // The events test switches this static flag on; resetting it here keeps it from reaching
        // later tests.
        ApolloHawaii.isAvoidLightOpen = false;
        server.shutdown();
    }

    /**
     * Builds an order for scene 1, driver 123 and order o1, ending at the second point of ANSWER's
     * route.
     */
    private static NavConfig order() {
        DriverRouteParamReq req = new DriverRouteParamReq();
        req.scene = 1;
        req.driverId = "123";
        req.orderId = "o1";
        req.endPoint = new DriverRouteParamReq.Point();
        req.endPoint.lat = 39.91;
        req.endPoint.lng = 116.31;
        return new NavConfig(req);
    }

    /**
     * Plans from 39.9,116.3 to 39.91,116.31, the two points of ANSWER's route; every other
     * argument is the same fixed value on each call.
     */
    private static RouteData plan(NavigationPlanner planner) throws Exception {
        return planner.planRoute(RuntimeEnvironment.getApplication(), new LatLng(39.9, 116.3), new LatLng(39.91, 116.31),
                0f, false, false, true, false, null, 5, 3f, "", 0, 0, null, 0L, false, 1, null, false);
    }

    @Test
    public void theHostsPlannerPlansTheOrdersRouteThroughTheOrderRouteService() throws Exception {
        NavigationEasyManager manager = new NavigationEasyManager(RuntimeEnvironment.getApplication());
        manager.setNavConfig(order());
        server.enqueue(new MockResponse().setBody(ANSWER));

        // The host's planner is the manager's trafficHelper, which picks up the order given to
        // setNavConfig, as the orderId in the request body shows.
        RouteData data = plan(manager.trafficHelper);

        assertEquals(0, data.index);
        assertEquals("fast", data.name);
        assertEquals("7", data.routes.get(0).route.getRouteId());
        assertEquals(2, data.routes.get(0).route.pathPoints.size());
        RecordedRequest request = OwnRequests.take(server, "/navi/v1/driver/orderroute/");
        assertTrue(request.getPath().startsWith("/navi/v1/driver/orderroute/"));
        assertTrue(request.getBody().readUtf8().contains("\"orderId\":\"o1\""));

        // A failed answer gives no route; so does an order with no scene (nothing is sent).
        server.enqueue(new MockResponse().setResponseCode(500));
        assertNull(plan(manager.trafficHelper));
        // Setting scene to 0 on the config the planner holds makes the third plan send nothing, so
        // only the successful and the 500 requests are counted.
        manager.trafficHelper.getCurrentRouteInfo().doParamGet().scene = 0;
        assertNull(plan(manager.trafficHelper));
        assertEquals(2, OwnRequests.count(server));
    }

    @Test
    public void theFirstRoutesEventsReachTheNavigationsTrafficEventsAhead() throws Exception {
        // This test switches the flag on before planning, and tearDown switches it off again.
        ApolloHawaii.isAvoidLightOpen = true;
        NavigationPlanner planner = new NavigationPlanner(wrapper, false);
        planner.setCachedRoute(order());
        server.enqueue(new MockResponse().setBody(ANSWER));

        plan(planner);
        // Idling the main looper runs work posted there during planning before mapData and told
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The map must have received ANSWER's event field decoded to 1,2,3, and the navigation a
        // list holding the fake map's single event.
        assertArrayEquals(new byte[] {1, 2, 3}, mapData);
        assertEquals(1, ((List<?>) told).size());
    }

    @Test
    public void trafficOfTheCurrentRouteIsToldApartFromTheOtherRoutes() throws Exception {
        NavigationPlanner planner = new NavigationPlanner(wrapper, false);
        NavConfig order = order();
        // A ticket on the order and a car position on the navigation flags are set before asking
        // for traffic.
        order.doParamGet().ticket = "t1";
        planner.setCachedRoute(order);
        ((NavigationFlags) wrapper.getNavigationFlag()).currentLatLng = new LatLng(39.9, 116.3);
        // Replacing the closing "]}]}" appends a second route, id 8 with eventType 1, after route
        // 7; the whole answer is then base64-encoded into naviEvents.
        String routes = ANSWER.replace("]}]}", "]},{\"routeId\":\"8\",\"eventType\":1}]}");
        server.enqueue(new MockResponse().setBody("{\"ret\":0,\"naviEvents\":\""
                + Base64.getEncoder().encodeToString(routes.getBytes(StandardCharsets.UTF_8)) + "\"}"));

        // Route 7 is the one asked for, so its event data comes back as navEvent while route 8
        // alone remains in routeList.
        RoutePayload traffic = planner.requestTrafficData(TrafficFrom.TRAFFIC_FROM_POLLING, "7", true, false, null, false);

        assertEquals("7", traffic.navEvent.eventTag);
        assertArrayEquals(new byte[] {1, 2, 3}, traffic.navEvent.eventData);
        assertEquals(1, traffic.routeList.size());
        assertEquals("8", traffic.routeList.get(0).eventTag);
        assertTrue(OwnRequests.take(server, "/navi/v1/driver/trafficstatus/").getPath().startsWith("/navi/v1/driver/trafficstatus/"));

        // A refused answer (ret != 0) gives no traffic.
        server.enqueue(new MockResponse().setBody("{\"ret\":3}"));
        assertNull(planner.requestTrafficData(TrafficFrom.TRAFFIC_FROM_POLLING, "7", true, false, null, false));
    }

    @Test
    public void aRerouteAsksTrafficRoutesFromTheCarToTheRoutesEnd() throws Exception {
        NavigationPlanner planner = new NavigationPlanner(wrapper, false);
        planner.setCachedRoute(order());
        // The current route is tagged 7 and ends at 39.91,116.31, while the car stands at the
        // route start 39.9,116.3.
        Route current = new Route(0, 0);
        current.setTrafficTagText("7");
        current.pathPoints.add(new LatLng(39.91, 116.31));
        GpsLocation car = new GpsLocation();
        car.latitude = 39.9;
        car.longitude = 116.3;
        server.enqueue(new MockResponse().setBody(ANSWER));

        RouteData data = planner.buildRouteWithRetry(1, current, current, 1, 0L, 1, car, 0);

        assertEquals("7", data.routes.get(0).route.getRouteId());
        String body = OwnRequests.take(server, "/navi/v1/driver/orderroute/", "/navi/v1/driver/trafficstatus/").getBody().readUtf8();
        // The reroute request must carry eventType 1 and lastDiDiRouteId 7, the current route's
        // tag sent as a number.
        assertTrue(body, body.contains("\"eventType\":1") && body.contains("\"lastDiDiRouteId\":7"));
    }
}
