/*
 * The choose-order view model is checked against a mock server: loadPage sends the travel id, and
 * the parsed page reaches the pages LiveData. The dispatcher answers every path the same, so the
 * test itself picks its request out by path.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A hitch travel's choose-order page lists the orders the server offers for it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseOrderPageTest {

    @Test
    public void pageListsTheOffersOfTheTravel() throws Exception {
        MockWebServer server = new MockWebServer();
        // every request gets the page: a late request of another test may reach this server first
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Two orders in a known order, so index 1 identifies the second.
                return new MockResponse().setBody("{\"errno\":0,\"data\":{\"travelId\":\"t1\",\"orders\":[{\"oid\":\"a\"},{\"oid\":\"b\"}]}}");
            }
        });
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        try {
            SFCChooseOrderViewModel viewModel = new SFCChooseOrderViewModel();
            viewModel.loadPage("t1");
            RecordedRequest request;
            // Skips any request to other paths until the choose-order one arrives, waiting up to
            // 60 seconds for each.
            do {
                request = server.takeRequest(60, TimeUnit.SECONDS);
            } while (!request.getPath().endsWith("dGetSfcChooseOrderPage"));
            assertTrue(request.getBody().readUtf8().contains("travel_id=t1"));
            // Waits up to about 5 seconds (500 × 10 ms), idling the main looper so the posted
            // LiveData value is delivered.
            for (int n = 0; n < 500 && viewModel.getPages().getValue() == null; n++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("b", viewModel.getPages().getValue().orders.get(1).oid);
        } finally {
            // The server is always shut down, even when an assertion fails.
            server.shutdown();
        }
    }
}
