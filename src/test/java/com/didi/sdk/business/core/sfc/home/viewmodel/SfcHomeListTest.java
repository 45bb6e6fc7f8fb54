/*
 * The hitch home view models are run against one mock server per test. The order-list model keeps
 * a map from list type to cards in a single LiveData. The first test fills one type, then fails
 * another, and checks that the failed type is stored as null beside the kept one, with a toast.
 * The second test replaces the dispatcher so that only the travel list succeeds. It then checks
 * the travels and that the index is left null.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;

/** The hitch home lists: order cards by list type, and the home's travels, answered by a mock server. */
@RunWith(RobolectricTestRunner.class)
public class SfcHomeListTest {
    /**
     * The server is new for each test, because JUnit makes a new instance per test method.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Answers are queued only for these two list paths.
        OwnRequests.answerOnly(server, "dGetSfcOrderList", "dBusinessOrderList");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to about 5 seconds, idling the main looper before each check so posted LiveData
     * values arrive.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void orderListsAreKeptPerTypeAndAFailedOneIsEmptiedWithItsReason() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"cards\":[{\"header\":{\"orderId\":\"s1\"}},{\"header\":{\"orderId\":\"s2\"}}]}}"));
        SFCMatchOrderListViewModel viewModel = new SFCMatchOrderListViewModel();
        // TYPE_SFC requests the dGetSfcOrderList path. The map is the request's parameters.
        viewModel.loadOrderList(SFCMatchOrderListViewModel.TYPE_SFC, Collections.singletonMap("page", 1));
        assertTrue(OwnRequests.take(server, "dGetSfcOrderList").getPath().endsWith("dGetSfcOrderList"));
        await(() -> viewModel.getOrderListLiveData().getValue() != null);
        // The cards are keyed by list type in one map, so each type is looked up separately.
        List<SFCOrderResponse.OrderCard> cards = viewModel.getOrderListLiveData().getValue().get(SFCMatchOrderListViewModel.TYPE_SFC);
        assertEquals(2, cards.size());
        assertEquals("s2", cards.get(1).header.orderId);

        server.enqueue(new MockResponse().setBody("{\"errno\":3,\"errmsg\":\"城市未开通\"}"));
        // TYPE_BUSINESS requests the other path. The queued errno 3 answer makes this load fail.
        viewModel.loadOrderList(SFCMatchOrderListViewModel.TYPE_BUSINESS, Collections.emptyMap());
        assertTrue(OwnRequests.take(server, "dBusinessOrderList").getPath().endsWith("dBusinessOrderList"));
        // The value already holds TYPE_SFC, so the wait is for the business key itself to appear.
        await(() -> viewModel.getOrderListLiveData().getValue().containsKey(SFCMatchOrderListViewModel.TYPE_BUSINESS));
        Map<Integer, List<SFCOrderResponse.OrderCard>> lists = viewModel.getOrderListLiveData().getValue();
        // The failed type is present as a key with a null list, which is why the wait used
        // containsKey.
        assertNull(lists.get(SFCMatchOrderListViewModel.TYPE_BUSINESS));
        // The earlier type's cards survive the other type's failure.
        assertEquals(2, lists.get(SFCMatchOrderListViewModel.TYPE_SFC).size());
        assertEquals("城市未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeRefreshShowsTheDriversTravels() throws Exception {
        // This replaces the queue-based answering from setUp: only the travel list gets data, and
        // every other path gets a 500.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().endsWith("dGetTravelList")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"travels\":[{\"travelId\":\"t9\",\"toName\":\"机场\"}]}}");
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        SFCHomeViewModel viewModel = new SFCHomeViewModel();
        viewModel.refresh();
        await(() -> viewModel.getHomeModel().getTravels() != null);
        assertEquals("t9", viewModel.getHomeModel().getTravels().travels.get(0).travelId);
        // The test waits for loading to read true after refresh has finished.
        await(() -> Boolean.TRUE.equals(viewModel.getLoading().getValue()));
        // The index request got a 500, so the home model has no index.
        assertNull(viewModel.getHomeModel().getIndex());
    }
}
