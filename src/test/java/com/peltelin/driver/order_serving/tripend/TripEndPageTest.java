/*
 * Opens TripEndActivity for order o1 and trip t1 against a local MockWebServer set up for
 * /dTripEndDetail and dSetOnlineStatus/index. open enqueues the detail answer, builds the page,
 * checks the detail request's form fields and idles half a second so the answer is applied. In the
 * success test a two-second countdown runs out: the page finishes, the serving order id is cleared
 * and an online request follows. In the failure test the server's errmsg is shown as a toast and
 * the page closes. tearDown answers any start-off still running, signs out and destroys the page.
 */
package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.peltelin.driver.R;
import com.peltelin.driver.SignIn;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The trip-end page loads the trip's detail and, when its countdown ends, goes on taking orders. */
@RunWith(RobolectricTestRunner.class)
public class TripEndPageTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<TripEndActivity> page;

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dTripEndDetail", "dSetOnlineStatus/index");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // a start-off that the countdown began ends here, so no later test finds one under way
        server.enqueue(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"ended\"}"));
        // Polls up to 500 times at 20 ms each, about ten seconds, for as long as the online
        // service reports a start-off under way.
        for (int i = 0; i < 500 && OnlineStateBusinessService.getInstance().isStartingOff(); i++) {
            idle(20);
        }
        SignIn.signOut();
        // page stays null when building the activity failed, so destroying is skipped then.
        if (page != null) {
            page.pause().stop().destroy();
        }
        server.shutdown();
    }

    private TripEndActivity open(String answer) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(answer));
        page = Robolectric.buildActivity(TripEndActivity.class,
                TripEndActivity.newIntent(RuntimeEnvironment.getApplication(), 1, "o1", "t1")).setup();
        RecordedRequest request = OwnRequests.take(server, "/dTripEndDetail");
        assertEquals("/dTripEndDetail", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is passed as the failure message, so a mismatch shows exactly what was sent.
        assertTrue(body, body.contains("oid=o1") && body.contains("travel_id=t1") && body.contains("is_canceled=0"));
        idle(500);
        return page.get();
    }

    /**
     * Unlike idleFor, this lets real time pass, so the network thread can deliver, while the main
     * looper is idled every 20 ms.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A signed-in driver with location permission, so going online reaches the server. */
    private static void signIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SignIn.as("13800000007");
    }

    @Test
    public void showsTheTripAndGoesOnTakingOrdersWhenTheCountdownEnds() throws Exception {
        signIn();
        // Set beforehand so the test can show that the countdown's end clears it.
        ServingPreference.getInstance().setServingOid("o1");
        TripEndActivity activity = open("{\"errno\":0,\"data\":{\"order_id\":\"o1\",\"total_fee\":\"23.5\",\"currency_symbol\":\"¥\","
                + "\"from\":\"A\",\"to\":\"B\",\"countdown_title\":\"%d秒\",\"countdown_seconds\":2}}");
        assertEquals("行程结束", ((TextView) activity.findViewById(R.id.trip_end_title)).getText().toString());
        // The close button is hidden on this page.
        assertEquals(View.GONE, activity.findViewById(R.id.trip_end_close).getVisibility());
        assertEquals("¥23.5", ((TextView) activity.findViewById(R.id.trip_end_card_fee)).getText().toString());
        assertEquals("2秒", ((TextView) activity.findViewById(R.id.btn_right_time)).getText().toString());
        assertFalse(activity.isFinishing());
        // idleFor moves the looper's clock three seconds, past the two-second countdown. The
        // real-time idle after it lets the online request reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        idle(300);
        assertTrue(activity.isFinishing());
        assertEquals(null, ServingPreference.getInstance().getServingOid());
        RecordedRequest online = OwnRequests.take(server, "dSetOnlineStatus/index");
        assertTrue(online.getPath().endsWith("dSetOnlineStatus/index"));
        // online_status=1 marks the request as the one that puts the driver back online.
        assertTrue(online.getBody().readUtf8().contains("online_status=1"));
    }

    @Test
    public void aFailedDetailShowsTheErrorAndClosesThePage() throws Exception {
        // No sign-in is needed here: a non-zero errno leads to the errmsg toast and the page
        // finishing.
        TripEndActivity activity = open("{\"errno\":404,\"errmsg\":\"订单不存在\"}");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
