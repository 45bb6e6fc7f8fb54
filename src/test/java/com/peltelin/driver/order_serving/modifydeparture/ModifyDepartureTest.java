/*
 * Checks that a pickup-point change push updates the served order only while the driver is still
 * on the way to the passenger. setUp caches o1 at status 1 with pickup address Gate A as the
 * current order, points the client at a MockWebServer and listens for the local modify-departure
 * result broadcast. pushAndAnswer hands the push payload to the ErrorHandler registered for the
 * modify-departure type. It then queues the server's answer, waits for the /dModifyDeparture
 * request and runs the main looper for a second so the order update and broadcast land.
 */
package com.peltelin.driver.order_serving.modifydeparture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import og.ErrorHandler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;
import servicelocator.ServiceLocator;

/** The passenger moves the pickup point: the push asks the server for the new point and the served order takes it. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDepartureTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Result broadcasts received during one test; the receiver is registered in setUp and
     * unregistered in tearDown.
     */
    private final List<Intent> results = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            results.add(intent);
        }
    };
    private NOrderInfo order;

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dModifyDeparture");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mStatus = 1;
        order.mFromAddr = "Gate A";
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver,
                new IntentFilter(ModifyDepartureHelper.ACTION_RECEIVE_MODIFY_DEPARTURE_RESULT));
    }

    @After
    public void tearDown() throws Exception {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        server.shutdown();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private RecordedRequest pushAndAnswer(String answer) throws InterruptedException {
        // Every ErrorHandler found through ServiceLocator is checked, and only the one whose error
        // code is the modify-departure push type gets the payload with oid o1 and modify_id m3.
        for (ErrorHandler handler : ServiceLocator.load(ErrorHandler.class)) {
            if (handler.getErrorCode() == ModifyDeparturePushParser.TYPE_MODIFY_DEPARTURE) {
                handler.onError("{\"oid\":\"o1\",\"modify_id\":\"m3\"}");
            }
        }
        server.enqueue(new MockResponse().setBody(answer));
        // Waits up to 5000 ms for the request; the second test does not read what comes back.
        RecordedRequest request = OwnRequests.poll(server, 5000, "/dModifyDeparture");
        // Idles the main looper for a full second, 20 ms at a time, so work posted after the
        // response is handled runs before the assertions.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return request;
    }

    /**
     * A successful answer that moves o1's pickup to Gate B at latitude 3.5 and longitude 4.5, with
     * POI p2.
     */
    private static final String NEW_POINT = "{\"errno\":0,\"data\":{\"oid\":\"o1\",\"lat\":3.5,\"lng\":4.5,\"address\":\"Gate B\",\"poi_id\":\"p2\"}}";

    /**
     * At status 1 the request carries modify_id m3, and the order takes address Gate B, latitude
     * 3.5 and POI p2; exactly one result broadcast carries the new address.
     */
    @Test
    public void theServedOrderTakesTheNewPickupPoint() throws Exception {
        RecordedRequest request = pushAndAnswer(NEW_POINT);
        assertEquals("/dModifyDeparture", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("modify_id=m3"));
        assertEquals("Gate B", order.mFromAddr);
        assertEquals(3.5, order.mFromLat, 0);
        assertEquals("p2", order.mFromPoiId);
        assertEquals(1, results.size());
        assertEquals("Gate B", ModifyDepartureHelper.getModifyDepartureResult(results.get(0)).data.address);
    }

    @Test
    public void onceThePassengerIsPickedUpThePointStays() throws Exception {
        // Status 2 means the passenger is aboard, so the same push leaves Gate A in place and
        // sends no result broadcast.
        order.mStatus = 2;
        pushAndAnswer(NEW_POINT);
        assertEquals("Gate A", order.mFromAddr);
        assertTrue(results.isEmpty());
    }
}
