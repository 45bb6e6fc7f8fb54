/*
 * Exercises DrunkReportHelper against a mock server. A report posts a form with the order,
 * question and answer ids, and its outcome reaches the test's callback and, on success, a local
 * broadcast. Both kinds of outcome are appended to one list, so the tests can check what arrived
 * and how many times. The receiver is registered in setUp and removed in tearDown, so it only sees
 * this test's broadcasts.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The driver answers the drunk-passenger question: the answer is posted, success is broadcast, failures are told. */
@RunWith(RobolectricTestRunner.class)
public class DrunkReportHelperTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> outcomes = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            outcomes.add("broadcast");
        }
    };
    private final DrunkReportHelper.TripInfoPageReportCallback callback = new DrunkReportHelper.TripInfoPageReportCallback() {
        @Override
        public void onReportSucceeded(DrunkReportResult.Data info) {
            // The superclass's handling still runs before the outcome is recorded.
            super.onReportSucceeded(info);
            outcomes.add("succeeded");
        }

        @Override
        public void onReportFailed() {
            outcomes.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dDrunkReport");
        server.start();
        // Sends the helper's requests to the mock server.
        System.setProperty("rpc.base.url", server.url("/").toString());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver,
                new IntentFilter(DrunkReportHelper.ACTION_TRIP_DRUNK_REPORT_SUCCEED));
    }

    @After
    public void tearDown() throws Exception {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        server.shutdown();
    }

    private RecordedRequest reportAndAnswer(String answer) throws InterruptedException {
        // The answer is queued before the report because the request goes out as soon as
        // reportTripInfoPage is called.
        server.enqueue(new MockResponse().setBody(answer));
        DrunkReportHelper.reportTripInfoPage("o1", "q7", "1", callback);
        RecordedRequest request = OwnRequests.take(server, "/dDrunkReport");
        // Outcomes arrive through the main looper, so it is idled every 20 ms for up to 1 s until
        // the first one lands. One more idle then delivers a second outcome posted behind the
        // first.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end && outcomes.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void anAcceptedAnswerIsBroadcast() throws Exception {
        RecordedRequest request = reportAndAnswer("{\"errno\":0,\"data\":{}}");
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("order_id=o1") && body.contains("question_id=q7") && body.contains("answer_type=1"));
        // Exactly two outcomes are expected, the callback's success and one broadcast, with no
        // failure.
        assertEquals(2, outcomes.size());
        assertTrue(outcomes.contains("succeeded") && outcomes.contains("broadcast"));
    }

    @Test
    public void refusedOrIncompleteReportsFail() throws Exception {
        // An errno of 0 without a data object still ends in failure.
        reportAndAnswer("{\"errno\":0}");
        assertEquals("[failed]", outcomes.toString());
        outcomes.clear();
        // An empty question id fails at once without a request, so the server's count stays at the
        // one request from the first report.
        DrunkReportHelper.Companion.report("o1", "", "1", callback);
        assertEquals("[failed]", outcomes.toString());
        assertEquals(1, OwnRequests.count(server));
    }
}
