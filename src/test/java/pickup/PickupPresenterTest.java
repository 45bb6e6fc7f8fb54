/*
 * Drives the pick-up presenter with a GPS fix placed by carAt, idling the main looper by hand to
 * run posted and delayed work. One test goes through the router with a simulated contract: route
 * and marker to the pick-up point, a moved pick-up point from an EventBus event, arrival, then
 * stop. Another builds the presenter alone to check that a pre-order's navigation waits for the
 * driver and for an order read-out, and when the arrival callback fires. The last checks that two
 * voice messages in a row are both logged as spoken.
 */
package pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.utils.DriverNavUtils;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.map.maprouter.sdk.base.IPickupContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.PassWayPoint;
import com.didichuxing.map.maprouter.sdk.base.PickupOrderInfo;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouterOrderView;
import com.didichuxing.map.maprouter.sdk.base.TripInfo;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import config.NaviConfig;
import car.holder.FollowFlagHolder;
import event.ModifyDestinationEvent;
import navi.TtsText;
import navmodel.MarkerCarrier;
import navmodel.VoiceMessage;
import navorder.ShootFragment;

/** The serving map's pick-up stage: the router runs the pick-up presenter, which navigates to the pick-up point. */
@RunWith(RobolectricTestRunner.class)
public class PickupPresenterTest {

    @After
    public void stopLocating() {
        // The location manager is a process-wide singleton started by carAt; stopping it and
        // draining the looper keeps one test's listener and fixes out of the next.
        DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickupStageNavigatesToThePickupPointUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        carAt(app, 39.900, 116.400, "o1");

        MapRouterView.RouterPresenter router = (MapRouterView.RouterPresenter) new MapRouterView(app).getPresenter();
        router.setOrderId("o1");
        router.setContract(new SimulatedPickup(new RoutePoint(new LatLng(39.902, 116.400), "East Gate", "p1")));
        PickupPresenter pickup = router.business;
        // Advances the main looper's clock by one second, running the work posted or delayed
        // within it, so the route search and navigation start are done before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // Route end and start marker both sit at the pick-up point's latitude 39.902, not at the
        // contract's end point at 39.95.
        assertEquals(39.902, pickup.navigation.getNaviRoute().getEndPoint().latitude, 1e-9);
        assertEquals(39.902, pickup.markerManager.getStartMarker().getPosition().latitude, 1e-9);
        assertTrue(pickup.navStarted);
        assertTrue(pickup.navigation.isAdapterNavigating());
        assertTrue(pickup.order.localNavStarted);

        // The passenger moves the pick-up point: a new route to it.
        EventBus.getDefault().post(new ModifyDestinationEvent(
                new MarkerCarrier(new com.didi.map.outer.model.LatLng(39.905, 116.401), "North Gate", "p3"), null));
        assertEquals(39.905, pickup.navigation.getNaviRoute().getEndPoint().latitude, 1e-9);
        assertEquals("North Gate", ((RouterOrderView) pickup.view).startName);
        // The simulated drive arrives: the distance left reaches the order, arrival closes the navigation.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(0, pickup.order.leftDistance);
        assertTrue(pickup.order.navClosed);

        // Stopping with null ends the adapter's navigation and the router drops its presenter; the
        // test still holds pickup, which lets it check the cleared fields.
        router.stopNavigation(null);
        assertFalse(pickup.navigation.isAdapterNavigating());
        assertNull(pickup.passengerRouteManager);
        assertNull(router.business);
    }

    @Test
    public void startWaitsForTheDriverOnPreOrdersAndForTheOrderReadOutAndArrivalNeedsTheCallbackOnAndNear() {
        Application app = RuntimeEnvironment.getApplication();
        carAt(app, 39.900, 116.400, "o2");
        MapView mapView = new MapView(app);
        RouterOrderView view = new RouterOrderView(mapView, mapView);
        PickupPresenter pickup = new PickupPresenter(view, "o2", 1);
        // Built without the router, so the context, map, container and simulating config that the
        // router would hand over are set by hand before onStart.
        pickup.context = app;
        pickup.map = mapView.getMap();
        pickup.navContainer = mapView;
        pickup.naviConfig = new NaviConfig.Builder().setSimulate(true).build();
        PickupOrderInfo order = new PickupOrderInfo();
        order.preOrder = true;
        order.startPoint = new WayPoint();
        order.startPoint.location = new LatLng(39.902, 116.400);
        order.startPoint.name = "East Gate";
        // A pre-order: onStart alone must not start the navigation, even after the looper drains.
        pickup.onStart(order);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pickup.navStarted);
        // The driver starts while an order is read out: the start waits for the reading to end.
        view.playOrderMode = true;
        // With playOrderMode on, startNav only defers; the FollowFlagHolder(false) event posted on
        // EventBus is what lets the deferred start run.
        pickup.startNav(false);
        assertFalse(pickup.navStarted);
        EventBus.getDefault().post(new FollowFlagHolder(false));
        assertTrue(pickup.navStarted);

        // The arrival check reads these static switches; they are reset in finally so later tests
        // see them off.
        DriverNavUtils.arriveCallbackEnabled = true;
        DriverNavUtils.arriveSwitch = "1";
        try {
            DriverNavUtils.arriveRegion = "CN";
            // Region "CN" with the car on the pick-up point: no arrival is recorded.
            pickup.closeFullNav(true, new com.didi.map.outer.model.LatLng(39.902, 116.400));
            assertNull(order.arrivedOrderId);
            DriverNavUtils.arriveRegion = "NG";
            // Region "NG" but 0.008 degrees of latitude north, about 890 m away: still no arrival.
            pickup.closeFullNav(true, new com.didi.map.outer.model.LatLng(39.910, 116.400));
            assertNull(order.arrivedOrderId);
            // Region "NG" and on the point: the order records its id as arrived.
            pickup.closeFullNav(true, new com.didi.map.outer.model.LatLng(39.902, 116.400));
            assertEquals("o2", order.arrivedOrderId);
        } finally {
            DriverNavUtils.arriveCallbackEnabled = false;
            DriverNavUtils.arriveRegion = "";
            DriverNavUtils.arriveSwitch = "";
            // Runs even when an assertion fails, so the presenter is always stopped.
            pickup.onStop();
        }
    }

    @Test
    public void guidanceVoicesPlayedOneAfterTheOtherAreAllSpoken() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        PickupPresenter pickup = new PickupPresenter(new RouterOrderView(mapView, mapView), "o3", 1);
        // The second message comes right after the first; both must still appear, in order, as
        // "speak:" lines under the VoiceBroadcaster log tag.
        pickup.playVoice(new VoiceMessage("Turn left"));
        pickup.playVoice(new VoiceMessage("Turn right"));
        List<String> spoken = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VoiceBroadcaster")) {
            spoken.add(item.msg);
        }
        assertEquals(Arrays.asList("speak: Turn left", "speak: Turn right"), spoken);
    }

    /** The car's GPS fix; the driver chose the app's own navigation for the order. */
    private static void carAt(Application app, double lat, double lng, String orderId) {
        // commit writes the settings synchronously, so "local" navigation for this order id is
        // already stored when the presenter starts.
        app.getSharedPreferences("map_settings", 0).edit()
                .putString("nav_path_for_order", "local").putString("nav_path_order_id", orderId).commit();
        // Grants fine location and enables location and the GPS provider on the shadow
        // LocationManager, so the simulated fix below goes through that provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setTag("pickup-test");
        // The listener ignores every event; the looper is idled afterwards so the SDK's start has
        // run before the fix is sent.
        DIDILocationManager.getInstance(app).start(new DIDILocationListener() {
            @Override public void onLocationChanged(DIDILocation location) { }
            @Override public void onLocationError(int errNo, ErrInfo errInfo) { }
            @Override public void onStatusUpdate(String name, int status, String description) { }
        }, option);
        shadowOf(Looper.getMainLooper()).idle();
        // A 5 m fix stamped with both the wall clock and elapsed-realtime nanos, delivered through
        // the shadow and then drained from the looper.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A simulated pick-up stage (the serving map's contract answers not simulated). */
    private static class SimulatedPickup implements IPickupContract {
        /**
         * Returned as the start point on every call; the end point and every other answer are
         * fixed.
         */
        private final RoutePoint pickupPoint;

        SimulatedPickup(RoutePoint pickupPoint) {
            this.pickupPoint = pickupPoint;
        }

        @Override public RoutePoint getStartPoint() { return pickupPoint; }
        @Override public RoutePoint getEndPoint() { return new RoutePoint(new LatLng(39.95, 116.45), "West Station", "p2"); }
        @Override public List<PassWayPoint> getPassWayPoints() { return Collections.emptyList(); }
        @Override public ShootFragment getOrderInfo() { return null; }
        @Override public TripInfo getTripInfo() { return null; }
        @Override public String getExtraParams() { return null; }
        @Override public void onLocationChanged(LatLng location, LatLng matched) { }
        @Override public boolean isSimulated() { return true; }
        @Override public void onSpeedInfo(NavSpeedInfo speedInfo) { }
        @Override public void onNaviStart() { }
        @Override public void onNaviStop() { }
        @Override public void playTts(TtsText ttsText) { }
        @Override public void onLeftDistanceChanged(int distance) { }
        @Override public void onEtaEdaChanged(int durationLeft, int distanceLeft) { }
        @Override public void playVoice(String voiceUrl) { }
        @Override public void onRouteChanged(String routeId) { }
        @Override public boolean isSilentMode() { return false; }
    }
}
