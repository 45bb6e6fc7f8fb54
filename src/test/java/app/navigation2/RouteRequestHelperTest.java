/*
 * Runs RouteRequestHelper.requestRoute against a MockWebServer whose address is passed in the
 * rpc.base.url system property. It checks the JSON body posted to the order-route path and the
 * RouteInfo built from the reply. It also checks the null results, each with a reason, for a
 * missing token, an HTTP error and a body that is not JSON. Results arrive through the
 * SearchRouteCallback, so awaitResult alternates sleeping with idling the main looper until
 * something reaches results.
 */
package app.navigation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.navi.outer.json.OrderRouteParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.navigation.NaviController;
import app.navigation.RouteInfo;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

@RunWith(RobolectricTestRunner.class)
public class RouteRequestHelperTest {
    private MockWebServer server;
    /**
     * Results are stored in call order, so index 0 is the route list and index 1 the extra data,
     * or the reason, of the first result.
     */
    private final ArrayList<Object> results = new ArrayList<>();
    private boolean started;

    private final NaviController.SearchRouteCallback callback = new NaviController.SearchRouteCallback() {
        @Override
        public void onSearchStart() {
            started = true;
        }

        @Override
        public void onSearchResult(ArrayList<RouteInfo> routeList, String extraData, String errorCode) {
            results.add(routeList);
            results.add(extraData);
        }

        @Override
        public void onSearchEnd() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/navi/v1/driver/orderroute/");
        server.start();
        // Set before each test and cleared in tearDown, so a base URL never carries over from one
        // test to the next.
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("rpc.base.url");
    }

    private static OrderRouteParams params() {
        OrderRouteParams params = new OrderRouteParams();
        params.start = point("Start", 39.9f, 116.3f);
        params.dest = point("End", 39.91f, 116.31f);
        params.token = "tok";
        params.orderId = "o1";
        return params;
    }

    private static OrderRouteParams.Point point(String name, float lat, float lng) {
        OrderRouteParams.Point p = new OrderRouteParams.Point();
        p.name = name;
        p.lat = lat;
        p.lng = lng;
        return p;
    }

    private void awaitResult() throws InterruptedException {
        // Waits at most 500 × 10 ms, about five seconds, and stops early once a result arrives; if
        // none comes, the next results.get fails.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void plansTheRouteOfAnOrderOverHttp() throws Exception {
        // The reply holds three geo points on one latitude, one traffic item over indexes 0..2, an
        // eta of 300, and routeId 77 as a number.
        server.enqueue(new MockResponse().setBody("{\"ret\":0,\"routeId\":77,\"eta\":300,\"distance\":1500,"
                + "\"geo\":[{\"lat\":39.9,\"lng\":116.3},{\"lat\":39.9,\"lng\":116.301},{\"lat\":39.9,\"lng\":116.302}],"
                + "\"traffic\":[{\"status\":2,\"startIndex\":0,\"endIndex\":2,\"startPoint\":{\"lat\":39.9,\"lng\":116.3},"
                + "\"endPoint\":{\"lat\":39.9,\"lng\":116.302}}]}"));
        RouteRequestHelper.requestRoute(params(), callback);

        RecordedRequest request = OwnRequests.take(server, "/navi/v1/driver/orderroute/");
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("/navi/v1/driver/orderroute/", request.getPath());
        assertEquals("Start", body.getJSONObject("startPoint").getString("name"));
        assertEquals("tok", body.getString("token"));
        assertTrue(started);

        awaitResult();
        RouteInfo route = ((ArrayList<RouteInfo>) results.get(0)).get(0);
        // The numeric routeId comes back as the string "77".
        assertEquals("77", route.getRouteId());
        assertEquals(3, route.getRoutePoints().size());
        assertEquals(300, route.getTime());
        // two steps of 0.001 degree of longitude at 39.9 degrees north, about 85 m each
        assertEquals(171, route.getSegmentLength(0), 2);
        assertEquals(3, route.getPointIndexes().size());
    }

    @Test
    public void failuresComeBackAsNullRoutesWithTheirReason() throws Exception {
        OrderRouteParams noToken = params();
        noToken.token = "";
        // An empty token fails before any request is made. The callback gets null and the reason
        // at once on this thread, onSearchStart is not called, and nothing reaches the server.
        RouteRequestHelper.requestRoute(noToken, callback);
        assertNull(results.get(0));
        assertEquals("getReqData return null", results.get(1));
        assertFalse(started);
        assertEquals(0, OwnRequests.count(server));

        results.clear();
        server.enqueue(new MockResponse().setResponseCode(500));
        RouteRequestHelper.requestRoute(params(), callback);
        awaitResult();
        assertNull(results.get(0));
        // The HTTP status code is handed back as the reason text.
        assertEquals("500", results.get(1));

        results.clear();
        server.enqueue(new MockResponse().setBody("not json"));
        RouteRequestHelper.requestRoute(params(), callback);
        awaitResult();
        // A body that is not JSON also yields a null list; its reason is not checked here.
        assertNull(results.get(0));
    }
}
