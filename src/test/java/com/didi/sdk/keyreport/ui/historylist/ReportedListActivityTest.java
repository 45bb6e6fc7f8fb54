/*
 * Opens the reported-orders page the way the app does and checks its rows. Two orders are added to
 * the report history, and the helper's open call leaves an intent in the shadow application. That
 * intent is then used to build the activity. The page asks the mock server for a report count per
 * order, so its rows change as answers arrive, and the test polls the list adapter until it
 * matches the expected set.
 */
package com.didi.sdk.keyreport.ui.historylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.didi.sdk.foundation.map.MapHelper;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import np.ReportPrefs;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import report.order.ReportHistoryHelper;
import testsupport.OwnRequests;

/** The reported-orders page lists the orders the report history holds, one row each, with the report count fetched for it. */
@RunWith(RobolectricTestRunner.class)
public class ReportedListActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // The history is kept in shared preferences and outlives the test, so it is removed to
        // keep other tests' lists empty.
        ReportPrefs.getInstance(app).prefs.edit().remove(ReportHistoryHelper.REPORTED_ORDERS_KEY).commit();
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    /**
     * Collects the rows' string forms into a set, because the count answers may come back in any
     * order.
     */
    private static Set<String> rows(ListAdapter adapter) {
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    @Test
    public void reportedOrdersAreListedWithTheirReportCounts() throws Exception {
        OwnRequests.answerOnly(server, "/reporthistory");
        // One answer per order, each reporting a count of 2.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"count\":2}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"count\":2}"));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        MapHelper.addReportHistory("o1");
        MapHelper.addReportHistory("o2");

        // The parameter names o2, yet the page lists every order held in the history.
        ReportHistoryHelper.openReportedList(new ReportHistoryParameter(app, "o2"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        ReportedListActivity page = Robolectric.buildActivity(ReportedListActivity.class, opened).setup().get();
        // The cast expects the list to be the first child of the content frame.
        ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Set<String> fetched = new HashSet<>(Arrays.asList("订单 o1：已上报 2 次", "订单 o2：已上报 2 次"));
        // Polls for up to 3000 rounds of about 10 ms and stops once both fetched counts are shown.
        for (int n = 0; n < 3000 && !fetched.equals(rows(list.getAdapter())); n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(fetched, rows(list.getAdapter()));
    }
}
