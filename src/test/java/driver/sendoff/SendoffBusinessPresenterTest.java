/*
 * Drives the send-off stage through MapRouterView's presenter. Handing the presenter an order id
 * and an ISendoffContract creates a SendoffBusinessPresenter, which may start simulated guidance
 * from A to B at once. Two stored preferences decide that start, the per-order navigation choice
 * and the auto-start flag, so they are written before setContract. The tests then follow the stage
 * to arrival or to a new destination. They check that stopNavigation tears the stage down: the
 * presenter is dropped, guidance stops, the page record is reset and the presenter leaves the
 * EventBus.
 */
package driver.sendoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.mapbizinterface.protobuf.AppPage;
import com.didi.nav.sdk.common.navigation.DiDiNavigationV2;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didichuxing.map.maprouter.sdk.base.ISendoffContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.PassWayPoint;
import com.didichuxing.map.maprouter.sdk.base.PointModifyInfo;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.TripInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import navi.TtsText;
import navorder.ShootFragment;
import page.PageManager;

@RunWith(RobolectricTestRunner.class)
public class SendoffBusinessPresenterTest {
    /**
     * Filled by the contract's start and stop callbacks; JUnit creates a new test instance per
     * test, so each test begins with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /** The send-off stage as the serving page hands it to the map router: a trip from A to B, simulated. */
    private ISendoffContract contract() {
        // A fixed trip: only the start, the end and the simulated flag carry data, and the two
        // guidance callbacks record their calls; every other member returns null or does nothing.
        return new ISendoffContract() {
            public RoutePoint getStartPoint() { return new RoutePoint(new LatLng(39.900, 116.400), "A", "a"); }
            public RoutePoint getEndPoint() { return new RoutePoint(new LatLng(39.902, 116.400), "B", "b"); }
            public List<PassWayPoint> getPassWayPoints() { return null; }
            public ShootFragment getOrderInfo() { return null; }
            public TripInfo getTripInfo() { return null; }
            public String getExtraParams() { return null; }
            public void onLocationChanged(LatLng location, LatLng matched) {}
            // Simulation lets guidance advance from A to B by itself while the looper is idled.
            public boolean isSimulated() { return true; }
            public void onSpeedInfo(NavSpeedInfo speedInfo) {}
            public void onNaviStart() { events.add("start"); }
            public void onNaviStop() { events.add("stop"); }
            public void playTts(TtsText ttsText) {}
            public void onLeftDistanceChanged(int distance) {}
            public void onEtaEdaChanged(int durationLeft, int distanceLeft) {}
            public void playVoice(String voiceUrl) {}
            public void arrivedPassPoint(PassWayPoint point) {}
            public void arrivedPassPointFor200(PassWayPoint point, boolean show) {}
        };
    }

    @Test
    public void sendoffStageNavigatesToTheDestinationAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        // the driver chose in-app navigation for this order and lets navigation start by itself
        app.getSharedPreferences("nav_path_settings", Context.MODE_PRIVATE).edit()
                .putString("order_id", "o1").putString("nav_path", "local").commit();
        // commit writes synchronously, so both values are stored before setContract runs.
        app.getSharedPreferences("auto_start", Context.MODE_PRIVATE).edit().putBoolean("auto_start", true).commit();

        MapRouterView view = new MapRouterView(app);
        MapRouterView.RouterPresenter router = (MapRouterView.RouterPresenter) view.getPresenter();
        // This order id matches the stored order_id "o1", and it is set before the contract.
        router.setOrderId("o1");
        // Setting the contract creates the send-off presenter, and with both preferences in place
        // it is already navigating.
        router.setContract(contract());

        SendoffBusinessPresenter sendoff = router.sendoffPresenter;
        assertTrue(sendoff.isNavigating());
        // Starting guidance records DRIVER_FULL_NAVI for page key 4097; the stop below puts OTHERS
        // back.
        assertEquals(AppPage.DRIVER_FULL_NAVI, PageManager.getInstance().getPage(4097));
        // A and B are 0.002 degrees of latitude apart, about 222 metres, and five seconds of idled
        // time lets the simulated trip reach B.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // guidance reached the trip's route; arrival ended the navigation
        assertEquals(0, sendoff.naviRoute.restDistance);
        assertFalse(sendoff.isNavigating());

        boolean[] stopped = new boolean[1];
        // The completion callback runs before stopNavigation returns, as the flag checked right
        // after shows.
        router.stopNavigation(() -> stopped[0] = true);
        assertTrue(stopped[0]);
        // Across the whole run the contract saw exactly one start and one stop, in that order.
        assertEquals("[start, stop]", events.toString());
        assertNull(router.sendoffPresenter);
        // The old presenter's navigation is checked directly, because the router no longer holds
        // the presenter.
        assertFalse(((DiDiNavigationV2) sendoff.navigation).isAdapterNavigating());
        assertEquals(AppPage.OTHERS, PageManager.getInstance().getPage(4097));
    }

    @Test
    public void withoutAutoStartNoNavigationAndThePassengersNewDestinationReroutes() {
        // No preferences are written here, so this order has neither a stored choice nor
        // auto-start, and setContract leaves navigation off.
        Application app = RuntimeEnvironment.getApplication();
        MapRouterView view = new MapRouterView(app);
        MapRouterView.RouterPresenter router = (MapRouterView.RouterPresenter) view.getPresenter();
        router.setOrderId("o2");
        router.setContract(contract());
        SendoffBusinessPresenter sendoff = router.sendoffPresenter;
        assertFalse(sendoff.isNavigating());

        // the serving page hands the passenger's new destination to the router (FlowMapPresenter.handleModifyDestinationResult)
        router.modifyPoint(new PointModifyInfo(new RoutePoint(new LatLng(39.903, 116.401), "C", "c"), 1));
        MapRouterView.StageOrderView orderView = (MapRouterView.StageOrderView) sendoff.orderView;
        // The new point's third RoutePoint argument, "c", now appears as the order view's
        // destination, the navigation's poi uid and the carrier's uid.
        assertEquals("c", orderView.destination);
        // While the new route is awaited, the tip shows the nav_wait_normal_route string.
        assertEquals(app.getString(com.didi.nav.sdk.R.string.nav_wait_normal_route), orderView.tipText);
        assertEquals("c", ((DiDiNavigationV2) sendoff.navigation).naviPoi.uid);
        assertEquals("c", sendoff.getCarrier().getUid());

        // A null completion callback is accepted; stopping also unregisters the presenter from the
        // default EventBus.
        router.stopNavigation(null);
        assertFalse(EventBus.getDefault().isRegistered(sendoff));
    }
}
