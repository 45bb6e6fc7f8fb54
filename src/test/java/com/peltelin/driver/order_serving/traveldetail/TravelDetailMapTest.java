/*
 * Opens OrderServingActivity for a cached order o1 and checks that the trip details page draws
 * routes on its map. A dispatcher answers /dOrderDetail with a past order o9 and every other
 * request with a three-point route. It records each JSON request body in searches, so tests can
 * find a route search by its start and end latitudes. setUp signs in through a proxy placed in
 * LoginManager, fills OrderCache and builds the page; tearDown undoes each step so the singletons
 * stay clean. One test reaches the details through the more button, the other through a home
 * message for o9, which is not in the cache.
 */
package com.peltelin.driver.order_serving.traveldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.unifylogin.api.ILoginStoreApi;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.homemsg.HomeMsgHelper;
import app.msg.router.HomeMsgRouter;
import app.travel.presenter.TravelDetailPresenter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import servicelocator.ServiceLocator;

/** The trip details page opened from the serving page's "more": the order's trip drawn on its map. */
@RunWith(RobolectricTestRunner.class)
public class TravelDetailMapTest {
    /**
     * Route answer for every search: routeId 88 and three geo points. The first test expects these
     * as the presenter's routeId text and the overlay's point count.
     */
    private static final String ROUTE = "{\"ret\":0,\"routeId\":88,\"eta\":120,\"distance\":222,\"geo\":["
            + "{\"lat\":39.900,\"lng\":116.400},{\"lat\":39.901,\"lng\":116.400},{\"lat\":39.902,\"lng\":116.400}]}";

    /** A past trip, not in the order cache: from 39.910 through a stop at 39.911 to 39.912. */
    private static final String PAST_ORDER = "{\"errno\":0,\"data\":{\"mOrderId\":\"o9\",\"mTravelId\":\"t9\",\"mStatus\":5,"
            + "\"mFromLat\":39.910,\"mFromLng\":116.400,\"mToLat\":39.912,\"mToLng\":116.400,\"mToAddr\":\"North Hall\","
            + "\"stopoverPoints\":[{\"lat\":39.911,\"lng\":116.400,\"name\":\"Bridge\"}]}}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's dispatcher thread and read on the test thread, hence the
     * synchronized blocks around both the write and the read.
     */
    private final ArrayList<JSONObject> searches = new ArrayList<>();
    private ActivityController<OrderServingActivity> page;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Order-detail requests get the past order; every other path is treated as a
                // possible route search.
                if (request.getPath().startsWith("/dOrderDetail")) {
                    return new MockResponse().setBody(PAST_ORDER);
                }
                // Bodies that do not parse as JSON are skipped but are still answered with ROUTE.
                try {
                    synchronized (searches) {
                        searches.add(new JSONObject(request.getBody().readUtf8()));
                    }
                } catch (Exception ignored) {
                    // not a route search
                }
                return new MockResponse().setBody(ROUTE);
            }
        });
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        signIn(true);
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mTravelId = "t1";
        order.mStatus = 1;
        order.mFromAddr = "East Gate";
        order.mFromLat = 39.900;
        order.mFromLng = 116.400;
        order.mToAddr = "West Station";
        order.mToLat = 39.902;
        order.mToLng = 116.400;
        // Set to an empty list so this order has no stops, unlike PAST_ORDER, which has one.
        order.stopoverPoints = new ArrayList<>();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().addOrder(order);
        // Added and made current so that the serving page opened for o1 finds the order in the
        // cache.
        OrderCache.getInstance().setCurrentOrder(order);
        Intent intent = ServiceLocator.load(ActivityRouter.class).get()
                .newOrderServingIntentWithExtras(RuntimeEnvironment.getApplication(), "o1", null);
        BusinessApi.getInstance().getActivity(); // the business SDK tracks the app's pages from its first call
        // setup runs the activity through create, start and resume, so the serving page is fully
        // shown before any test clicks.
        page = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
    }

    /**
     * Replaces LoginManager's private store field. With true it installs a dynamic proxy that
     * reports a login with uid and token 7 and answers any other method with false, 0 or null
     * according to its return type. With false it puts null back.
     */
    private static void signIn(boolean signedIn) throws Exception {
        ILoginStoreApi store = signedIn ? (ILoginStoreApi) Proxy.newProxyInstance(ILoginStoreApi.class.getClassLoader(),
                new Class<?>[]{ILoginStoreApi.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "isLogin": return true;
                        case "getUid": case "getToken": return "7";
                        // Other boolean and int methods must get a primitive value, because a
                        // proxy that returns null for a primitive return type throws.
                        default: return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
                    }
                }) : null;
        Field f = LoginManager.class.getDeclaredField("store");
        f.setAccessible(true);
        f.set(LoginManager.getInstance(), store);
    }

    @After
    public void tearDown() throws Exception {
        // The page is torn down first and the looper idled, so callbacks posted during teardown
        // run before the server, property, cache and login are reset.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
        System.clearProperty("rpc.base.url");
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
        signIn(false);
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and idling the main looper each round (about three
     * seconds in all). It then fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The route search from the start to the end latitude, or null if none was made. */
    private JSONObject searched(double startLat, double endLat) throws Exception {
        synchronized (searches) {
            for (JSONObject search : searches) {
                // Latitudes match within 1e-4 degrees, so 39.900 and 39.902 (0.002 apart) stay
                // distinct while small rounding in the JSON is tolerated. Bodies without destPoint
                // are not route searches.
                if (search.has("destPoint") && Math.abs(search.getJSONObject("destPoint").getDouble("lat") - endLat) < 1e-4
                        && Math.abs(search.getJSONObject("startPoint").getDouble("lat") - startLat) < 1e-4) {
                    return search;
                }
            }
        }
        return null;
    }

    @Test
    public void moreOpensTheTripMapWithTheOrdersRouteAndMarkers() throws Exception {
        OrderServingActivity activity = page.get();
        activity.findViewById(R.id.more_operate_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The details fragment sits in the serving page's container, so it is found by container
        // id here.
        TravelDetailFragment detail = (TravelDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.order_serving_container);
        TravelDetailPresenter presenter = detail.presenter;
        assertNotNull(presenter);
        // The route is drawn only after the asynchronous search returns, so the test waits for the
        // overlay.
        waitFor(() -> presenter.routeOverlay != null);

        // the route searched from the order's pick-up to its drop-off is drawn with start and end markers
        assertTrue(searched(39.900, 39.902) != null);
        assertEquals("88", presenter.routeId);
        // Three points, matching ROUTE's geo array.
        assertEquals(3, presenter.routeOverlay.getPoints().size());
        assertEquals(39.900, presenter.mapDrawMarker.getStartMarker().getPosition().latitude, 1e-4);
        assertEquals(39.902, presenter.mapDrawMarker.getEndMarker().getPosition().latitude, 1e-4);

        // leaving the page stops the presenter and releases the map's drawing
        activity.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(presenter.routeOverlay);
        assertNull(presenter.mapDrawMarker);
    }

    @Test
    public void anOrderMessageAboutAPastTripLoadsItAndDrawsItsRouteThroughItsStop() throws Exception {
        HomeMsg msg = new HomeMsg();
        // The travel-order portal type, with an extend value naming o9. OrderCache does not hold
        // o9, so the page has to fetch it through /dOrderDetail.
        msg.mPortalType = HomeMsgRouter.travelOrder;
        msg.mExtendValue = "{\"orderId\":\"o9\",\"travelId\":\"t9\"}";
        HomeMsgHelper.routeMsg(RuntimeEnvironment.getApplication(), msg, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Found by its tag, the fragment's class name, because this path adds it by tag.
        TravelDetailFragment detail = (TravelDetailFragment) page.get().getSupportFragmentManager()
                .findFragmentByTag(TravelDetailFragment.class.getName());
        waitFor(() -> detail.presenter != null && detail.presenter.routeOverlay != null);

        // the loaded order's route is asked from its start through its stop to its end
        JSONObject search = searched(39.910, 39.912);
        // The stop at 39.911 must be sent as the first way point.
        assertEquals(39.911, search.getJSONArray("wayPoints").getJSONObject(0).getDouble("lat"), 1e-4);
    }
}
