/*
 * The order selector is driven end to end: the service starts the activity, the activity hosts the
 * instant-list tab, and the tab fetches from a mock server reached through the rpc.base.url
 * property. Responses are queued in the order the requests will come: one for a successful open,
 * an error for a second open, then one for its retry. Views are searched by id over the whole tab
 * tree, because the rows come from a list whose items share ids.
 */
package com.didi.sdk.business.core.orderselector.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The order selector page, opened through the registered service, lists the backend's instant orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderSelectorPageTest {
    /**
     * This is the path whose requests the test takes and answers. OwnRequests is set up with it
     * before the server starts.
     */
    private static final String LIST = "/dGetSelectableOrderList";
    /**
     * Two orders, so the list shows two rows in this from/to order.
     */
    private static final String TWO_ORDERS = "{\"errno\":0,\"data\":{\"orderInfo\":{\"broadOrders\":["
            + "{\"mOid\":\"o1\",\"mFromAddr\":\"West Gate\",\"mToAddr\":\"Airport\"},"
            + "{\"mOid\":\"o2\",\"mFromAddr\":\"Mall\",\"mToAddr\":\"Station\"}]}}}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, LIST);
        server.start();
        // The client's base URL points at the mock server, and tearDown clears the property again.
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("rpc.base.url");
    }

    /**
     * showOrderSelector only records a started intent under Robolectric. The activity is then
     * built from that intent, so its extras reach it.
     */
    private static OrderSelectorActivity openSelector(OrderSelectorBusinessServiceProvider selector) {
        Activity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        selector.showOrderSelector(home);
        Intent opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(OrderSelectorActivity.class, opened).setup().get();
    }

    /**
     * Polls for up to 60 seconds, idling the main looper every 20 ms so posted UI work runs. On
     * timeout it returns quietly and the following assertions report the failure.
     */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !shown.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Collects texts depth-first in pre-order, so rows come out top to bottom. Any view with the
     * id must be a TextView.
     */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void theSelectorListsTheServersOrdersAndAnErrorAnswerShowsTheErrorPageWithRetry() throws Exception {
        OrderSelectorBusinessServiceProvider selector = OrderSelectorBusinessServiceProvider.getInstance();
        server.enqueue(new MockResponse().setBody(TWO_ORDERS));
        OrderSelectorActivity page = openSelector(selector);
        RecordedRequest request = OwnRequests.take(server, LIST);
        String body = request.getBody().readUtf8();
        // The first open sends the selector tab type and the first-entry scene as form fields in
        // the body. The body is the assertion message if the check fails.
        assertTrue(body, body.contains("tab_type=HH_SELECTOR") && body.contains("request_scene=FIRST_IN"));

        Fragment tab = page.getSupportFragmentManager().findFragmentById(R.id.tabContainer);
        // The service's resolver names the hosted tab fragment.
        assertEquals("order_selector_instant_list", selector.getPageNameResolver().getFragmentPageName(tab));
        View tabView = tab.requireView();
        waitFor(() -> texts(tabView, R.id.addressToView).size() == 2);
        assertEquals(List.of("West Gate", "Mall"), texts(tabView, R.id.addressFromView));
        assertEquals(List.of("Airport", "Station"), texts(tabView, R.id.addressToView));
        // After a successful load the retry button is not shown.
        assertFalse(tabView.findViewById(R.id.noticeRetryBtn).isShown());

        // an error answer: the error page instead of the list; its retry fetches again
        server.enqueue(new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody(TWO_ORDERS));
        OrderSelectorActivity failed = openSelector(selector);
        OwnRequests.take(server, LIST);
        View failedView = failed.getSupportFragmentManager().findFragmentById(R.id.tabContainer).requireView();
        View retry = failedView.findViewById(R.id.noticeRetryBtn);
        waitFor(retry::isShown);
        assertTrue(retry.isShown());
        // No rows are shown while the error page is up.
        assertTrue(texts(failedView, R.id.addressToView).isEmpty());

        // The retry sends a new list request, which takes the queued two-order answer, and the
        // error page hides again.
        retry.performClick();
        OwnRequests.take(server, LIST);
        waitFor(() -> texts(failedView, R.id.addressToView).size() == 2);
        assertEquals(List.of("Airport", "Station"), texts(failedView, R.id.addressToView));
        assertFalse(retry.isShown());
    }
}
