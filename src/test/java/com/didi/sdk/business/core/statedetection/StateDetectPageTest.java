/*
 * The state check activity is opened against a mock server. Only the cyborg order list succeeds,
 * and every other path, including the recommendation, answers errno 1. The test polls the page's
 * text until it shows two orders with the no-recommendation wording. It then reads the
 * driver-status requests until one reports the notice state.
 */
package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.peltelin.driver.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The state check page reports the driver state and shows the orders around the driver, even when the hot-area recommendation fails. */
@RunWith(RobolectricTestRunner.class)
public class StateDetectPageTest {

    @Test
    public void pageShowsOrdersWhenRecommendFails() throws Exception {
        MockWebServer server = new MockWebServer();
        // The order list gets two orders. Every other request, including the recommendation, gets
        // an error.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("dGetCyborgOrderList/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[{\"order_id\":\"a\"},{\"order_id\":\"b\"}]}}");
                }
                return new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"busy\"}");
            }
        });
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        ActivityController<NewStateDetectActivity> controller = Robolectric.buildActivity(NewStateDetectActivity.class).setup();
        try {
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            // The page's content view is expected to be a single TextView.
            TextView text = (TextView) content.getChildAt(0);
            // The expected text is built from the same resources as the page: a count of 2, with
            // the no-recommendation string as the second argument.
            String expected = controller.get().getString(R.string.hh_state_detect_result, 2,
                    controller.get().getString(R.string.hh_state_detect_no_recommend));
            String shown = null;
            // Polls for up to about 5 seconds until the shown text matches.
            for (int n = 0; n < 500 && !expected.equals(shown); n++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                shown = text.getText().toString();
            }
            assertEquals(expected, shown);
            boolean reported = false;
            // Takes status requests until one carries message_notice_status=1 in its path or body.
            while (!reported) {
                RecordedRequest request = OwnRequests.take(server, "dCheckDriverStatus");
                reported = (request.getPath() + request.getBody().readUtf8()).contains("message_notice_status=1");
            }
            assertTrue(reported);
        } finally {
            // The activity is destroyed before the server shuts down, so no request from it
            // outlives the server.
            controller.destroy();
            server.shutdown();
        }
    }
}
