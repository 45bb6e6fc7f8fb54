/*
 * Runs real pick-up and send-off navigation on the serving page. A mock route service answers
 * every search with a three-point route, and the car's position comes from GPS fixes simulated
 * through Robolectric's LocationManager and taken in by the location SDK. setUp clears location
 * state left by earlier tests, sets o1 to use the app's own navigation with auto start, puts the
 * car at the route's start and signs a driver in; tearDown undoes each step. Tests open the page
 * with open, move the car with drive and wait for background work with waitFor.
 */
package com.peltelin.driver.order_serving.serving.component.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.nav.sdk.common.navigation.RouteRequester;
import com.didi.sdk.business.api.ActivityRouter;
import com.peltelin.driver.SignIn;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.navigation.RouteInfo;
import driver.sendoff.SendoffBusinessPresenter;
import event.OpenNavEvent;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import pickup.PickupPresenter;
import servicelocator.ServiceLocator;

/** The serving page's navigation for a real drive: routes from the route service, guidance from the car's fixes. */
@RunWith(RobolectricTestRunner.class)
public class ServingNavigationTest {
    /** A route due north along 116.400, from 39.900 to 39.902 (about 222 m). */
    private static final String ROUTE = "{\"ret\":0,\"routeId\":71,\"eta\":120,\"distance\":222,\"geo\":["
            + "{\"lat\":39.900,\"lng\":116.400},{\"lat\":39.901,\"lng\":116.400},{\"lat\":39.902,\"lng\":116.400}]}";

    private MockWebServer server;
    /** The route service's answer to every search: the route, or an HTTP error code. */
    private volatile int routeServiceCode = 200;
    private ActivityController<OrderServingActivity> page;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        // fixes that an earlier test's location SDK kept would join this test's route history
        com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage.getInstance().recentLocations.clear();
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).stop(); // an earlier test's page may have left it running
        server = new MockWebServer();
        // Every path gets the same answer, so each route search, first or re-planned, returns
        // route 71 while the code is 200.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return routeServiceCode == 200 ? new MockResponse().setBody(ROUTE) : new MockResponse().setResponseCode(routeServiceCode);
            }
        });
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        // the driver chose the app's own navigation for the order, and lets it start by itself
        app.getSharedPreferences("map_settings", 0).edit()
                .putString("nav_path_for_order", "local").putString("nav_path_order_id", "o1").commit();
        app.getSharedPreferences("nav_path_settings", Context.MODE_PRIVATE).edit()
                .putString("order_id", "o1").putString("nav_path", "local").commit();
        app.getSharedPreferences("auto_start", Context.MODE_PRIVATE).edit().putBoolean("auto_start", true).commit();
        // Fine-location permission, location turned on and the GPS provider enabled let the
        // simulated fixes through.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setTag("serving-test");
        // The SDK is started here with a listener that ignores every callback, so that it takes in
        // the fixes that drive sends.
        DIDILocationManager.getInstance(app).start(new DIDILocationListener() {
            @Override public void onLocationChanged(DIDILocation location) { }
            @Override public void onLocationError(int errNo, ErrInfo errInfo) { }
            @Override public void onStatusUpdate(String name, int status, String description) { }
        }, option);
        shadowOf(Looper.getMainLooper()).idle();
        // The car starts at the first point of ROUTE, and the route searches use this point as
        // their start.
        drive(39.900, 116.400);
        signIn(true);
    }

    /** A signed-in driver (the route service wants the driver's ticket). */
    private static void signIn(boolean signedIn) throws Exception {
        if (signedIn) {
            SignIn.as("13800000007");
        } else {
            SignIn.signOut();
        }
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            // page stays null when a test fails before open, so it is only torn down if it was
            // built.
            page.pause().stop().destroy();
        }
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        // The SDK is stopped and the looper idled so none of its pending work spills into the next
        // test.
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).stop();
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
        System.clearProperty("rpc.base.url");
        signIn(false);
    }

    /** The car's GPS fix, as the location SDK gets it. */
    private void drive(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Each fix is a 5 m-accurate GPS reading stamped with the current wall clock and
        // Robolectric's elapsed-realtime clock.
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        // Advancing the looper clock 1 s lets the SDK pass the fix on and the navigation act on it
        // before the test reads distances.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Route searches are answered on other threads, so this polls up to 300 times, a 10 ms
        // sleep plus an idle each, about 3 s. The final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the serving page of order o1 (with its stops) at the given status, as the router does. */
    private MapRouterView.RouterPresenter open(int status, double fromLat, double toLat, StopoverPoint... stops) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mStatus = status;
        order.mFromAddr = "East Gate";
        order.mFromLat = fromLat;
        order.mFromLng = 116.400;
        order.mToAddr = "West Station";
        order.mToLat = toLat;
        order.mToLng = 116.400;
        // Both ends share longitude 116.400 with the route, so only the latitudes the caller
        // passes decide the distances.
        order.stopoverPoints = new ArrayList<>(Arrays.asList(stops));
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        Intent intent = ServiceLocator.load(ActivityRouter.class).get()
                .newOrderServingIntentWithExtras(RuntimeEnvironment.getApplication(), "o1", null);
        page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        GoPickFragment fragment = (GoPickFragment) page.get().getSupportFragmentManager()
                .findFragmentById(R.id.order_serving_container);
        return (MapRouterView.RouterPresenter) fragment.flowMapComponent.getPresenter().getMapPresenter();
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8());
    }

    @Test
    public void pickUpStagePlansItsRouteAtTheRouteServiceGuidesOnTheCarsFixesAndArrives() throws Exception {
        // Status 1 with the pick-up point at 39.902 sends the car from 39.900 to the route's end.
        // The destination at 39.950 is not routed to in this stage.
        MapRouterView.RouterPresenter router = open(1, 39.902, 39.950);
        PickupPresenter pickup = router.business;
        // Guidance only starts after the route search comes back off the main thread, hence the
        // wait.
        waitFor(() -> pickup.navigation.getNaviRoute() != null);

        RecordedRequest search = OwnRequests.take(server, "/navi/v1/driver/orderroute/");
        assertEquals("/navi/v1/driver/orderroute/", search.getPath());
        JSONObject request = body(search);
        // The search starts at the car's fix from setUp and ends at the pick-up point, not at the
        // passenger's destination.
        assertEquals(39.900, request.getJSONObject("startPoint").getDouble("lat"), 1e-4);
        assertEquals(39.902, request.getJSONObject("destPoint").getDouble("lat"), 1e-4);
        // The route id comes back as the string "71" from ROUTE's routeId, and navigation has
        // started on that route.
        assertEquals("71", pickup.navigation.getNaviRoute().getRouteId());
        assertTrue(pickup.navStarted);
        assertTrue(pickup.navigation.isAdapterNavigating());

        // 0.001 degrees of latitude is about 111 m, so halfway along the 222 m route about 111 m
        // remain, within 2 m.
        drive(39.901, 116.400);
        assertEquals(111, pickup.order.leftDistance, 2);
        assertFalse(pickup.order.navClosed);
        // At the pick-up point nothing remains and the navigation is closed.
        drive(39.902, 116.400);
        assertEquals(0, pickup.order.leftDistance);
        assertTrue(pickup.order.navClosed);
    }

    @Test
    public void sendOffStagePlansThroughItsStopToTheDestinationPassesTheStopAndArrives() throws Exception {
        StopoverPoint stop = new StopoverPoint();
        stop.lat = 39.901;
        stop.lng = 116.400;
        stop.stopId = 7;
        // Status 4 is the send-off stage, running from 39.900 through stop 7 at 39.901 to the
        // destination at 39.902.
        MapRouterView.RouterPresenter router = open(4, 39.900, 39.902, stop);
        SendoffBusinessPresenter sendoff = router.sendoffPresenter;
        // a trip with a stop starts its navigation by itself
        waitFor(() -> sendoff.currentRoute != null);
        RouteInfo started = sendoff.currentRoute;
        // the page's second refresh stopped the first send-off and cleared the order's navigation path:
        // the driver chooses the app's own navigation again and opens it, on a route planned anew
        RuntimeEnvironment.getApplication().getSharedPreferences("nav_path_settings", Context.MODE_PRIVATE).edit()
                .putString("order_id", "o1").putString("nav_path", "local").commit();
        EventBus.getDefault().post(new OpenNavEvent("local", true, false));
        waitFor(() -> sendoff.currentRoute != started);
        // Two searches are taken in turn, and only the second one's body is checked: the
        // destination is its destPoint and the stop its first way point.
        OwnRequests.take(server, "/navi/v1/driver/orderroute/");
        JSONObject request = body(OwnRequests.take(server, "/navi/v1/driver/orderroute/"));
        assertEquals(39.902, request.getJSONObject("destPoint").getDouble("lat"), 1e-4);
        assertEquals(39.901, request.getJSONArray("wayPoints").getJSONObject(0).getDouble("lat"), 1e-4);
        assertTrue(sendoff.isNavigating());

        // the page tells of the passed stop by its id
        List<Integer> passed = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { passed.add(intent.getIntExtra("order_stopover_point_id", -1)); }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // The receiver is registered only around the drive to the stop, so the later arrival at
        // the destination can't add to the list.
        broadcasts.registerReceiver(receiver, new IntentFilter("action_arrived_pass_point_40"));
        drive(39.901, 116.400);
        broadcasts.unregisterReceiver(receiver);
        // At 39.901 about 111 of the 222 m remain, the stop is marked passed and its id 7 was
        // broadcast once.
        assertEquals(111, sendoff.naviRoute.restDistance, 2);
        assertTrue(sendoff.naviRoute.getStops().get(0).passed);
        assertEquals("[7]", passed.toString());
        drive(39.902, 116.400);
        // At the destination nothing remains and navigation has stopped.
        assertEquals(0, sendoff.naviRoute.restDistance);
        assertFalse(sendoff.isNavigating());
    }

    @Test
    public void aRouteServiceErrorReachesTheNavigationsErrorPath() throws Exception {
        // This is set before the page opens, so even the first route search is answered with HTTP
        // 500.
        routeServiceCode = 500;
        MapRouterView.RouterPresenter router = open(1, 39.902, 39.950);
        PickupPresenter pickup = router.business;
        // Once the search has reached the server, a 200 ms sleep and an idle give its failure time
        // to come back to the main thread.
        waitFor(() -> server.getRequestCount() >= 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // A failed search leaves no route, and the navigation does not start.
        assertNull(pickup.navigation.getNaviRoute());
        assertFalse(pickup.navStarted);

        List<String> failures = new ArrayList<>();
        // Asking for the route again hands the failure to the callback with the status code as its
        // message, so the list reads [500]. A success would add "route" instead.
        pickup.navigation.refreshRoute(new RouteRequester.RouteDataCallback() {
            @Override public void onRouteStart() { }
            @Override public void onRouteSuccess(RouteInfo routeInfo, String allRoute) { failures.add("route"); }
            @Override public void onRouteFailed(String e) { failures.add(e); }
        });
        waitFor(() -> !failures.isEmpty());
        assertEquals("[500]", failures.toString());
    }
}
