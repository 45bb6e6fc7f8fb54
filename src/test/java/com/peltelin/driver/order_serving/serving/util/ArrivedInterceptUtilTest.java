/*
 * Checks ArrivedInterceptUtil.applyArrivedAppoint against the shared OrderCache. setUp puts one
 * order, o1 with status 1, into the cache as the current order and points rpc.base.url at a local
 * MockWebServer. With status 1 the call posts to /dApplyArrived with the order id, and a reply
 * without an intercept shows its errmsg as a toast. With status 2 no request is made. tearDown
 * empties the cache and clears the current order so the singleton carries nothing into other
 * tests.
 */
package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** An appointment order applies for arrival on the way to the passenger; an answer without an intercept shows the server's word. */
@RunWith(RobolectricTestRunner.class)
public class ArrivedInterceptUtilTest {
    private final MockWebServer server = new MockWebServer();
    private NOrderInfo order;

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dApplyArrived");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        order = new NOrderInfo();
        order.mOrderId = "o1";
        // With status 1 the apply request is sent; the second test moves the same order to 2 to
        // show that the call is then skipped.
        order.mStatus = 1;
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        OrderCache.getInstance().clearOrders();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void anAnswerWithoutInterceptShowsTheServersWord() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"not yet\"}"));
        ArrivedInterceptUtil.applyArrivedAppoint();
        RecordedRequest request = OwnRequests.take(server, "/dApplyArrived");
        assertEquals("/dApplyArrived", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("oid=o1"));
        long end = System.currentTimeMillis() + 2000;
        // The toast appears on the main looper only after the answer arrives, so the loop idles it
        // until the expected text shows or two seconds pass.
        while (System.currentTimeMillis() < end && !"not yet".equals(ShadowToast.getTextOfLatestToast())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("not yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onceArrivedNothingIsAsked() {
        // The cached object is changed in place, so the util sees status 2 without the order being
        // added again.
        order.mStatus = 2;
        ArrivedInterceptUtil.applyArrivedAppoint();
        // Checked right after the call with no waiting, because nothing is sent at all.
        assertEquals(0, OwnRequests.count(server));
    }
}
