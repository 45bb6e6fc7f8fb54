/*
 * Drives the verification dialog under Robolectric against a local MockWebServer that answers as
 * the report server, whose address reaches the code through the rpc.base.url system property. show
 * builds the dialog on a fresh activity, records every listener callback into heard and drains the
 * main looper. Each test snapshots the end events already tracked, then ends the dialog one way.
 * It then checks the order of listener calls, the form body of the submit request and the new end
 * event. awaitEnd polls for that event because the server's reply is handled asynchronously.
 */
package app.verify2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/**
 * The road-event verification dialog: shown with its question and count-down, each way out (a
 * button, the time running out) sends the driver's answer to the report server once, tells the
 * listener and tracks the server's reply (1) or its failure (2).
 */
@RunWith(RobolectricTestRunner.class)
public class MapVerifyDialogTest {
    private MockWebServer server;
    /**
     * Listener callbacks in arrival order, as "shown", "click:<code>" and "dismiss:<result>";
     * JUnit makes a new test instance per test, so the list starts empty each time.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        OwnRequests.answerOnly(server, "/report/verification/submit");
        server.start();
        // Set from the started server so the URL carries the port it took; tearDown clears it so
        // no later test reaches a shut-down server.
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("rpc.base.url");
    }

    private MapVerifyDialog show(String mid) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationEventParam param = new VerificationEventParam();
        param.mid = mid;
        param.mType = 3;
        param.mDialogTitilValue = "前方是否在施工？";
        MapVerifyDialog dialog = new MapVerifyDialog(activity, param);
        dialog.setListener(new VerifyListener() {
            @Override
            public void onButtonClick(int code) {
                heard.add("click:" + code);
            }

            @Override
            public void onDismiss(int result) {
                heard.add("dismiss:" + result);
            }

            @Override
            public void onShown() {
                heard.add("shown");
            }
        });
        dialog.show();
        // Runs the work that showing posts, so "shown" is already in heard when show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Keeps only the end-result events; the tracked list may already hold events from earlier
     * tests, so callers compare against a snapshot instead of counting.
     */
    private static List<Event> ends() {
        List<Event> ends = new ArrayList<>();
        for (Event e : Omega.getTrackedEvents()) {
            if ("map_verify_end_result".equals(e.getEventId())) {
                ends.add(e);
            }
        }
        return ends;
    }

    /** The first end event that is not among those tracked before. */
    private static Event awaitEnd(List<Event> before) throws InterruptedException {
        // Up to 6000 rounds of 10 ms, about a minute: each round drains the main looper so posted
        // tracking runs, then returns the first end event not in the snapshot.
        for (int i = 0; i < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Event e : ends()) {
                if (!before.contains(e)) {
                    return e;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no map_verify_end_result");
    }

    @Test
    public void answerGoesToServerAndIsTracked() throws Exception {
        // errno 0 is the success reply, and its toastString must come back in the end event's
        // attributes.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"missionErrormsg\":\"\",\"toastString\":\"感谢反馈\"}"));
        List<Event> before = ends();
        MapVerifyDialog dialog = show("m-answer");
        assertEquals("前方是否在施工？", dialog.titleText.getText().toString());
        // The left button carries the count-down, starting at 12 seconds; the right button has no
        // timer.
        assertEquals("否(12s)", dialog.leftButton.getText().toString());
        assertEquals("是", dialog.rightButton.getText().toString());

        // The right button answers with code 1, which is also the result sent to the server and
        // passed to onDismiss.
        dialog.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("shown", "click:1", "dismiss:1"), heard);

        RecordedRequest request = OwnRequests.take(server, "/report/verification/submit");
        assertEquals("/report/verification/submit", request.getPath());
        String body = request.getBody().readUtf8();
        // Checked by substring, so field order in the form body does not matter; type=3 comes from
        // param.mType.
        assertTrue(body, body.contains("mission_id=m-answer") && body.contains("result=1") && body.contains("type=3"));
        Event end = awaitEnd(before);
        // Result 1 in the end event marks a server reply, against 2 for a failed send below.
        assertEquals(1, end.getAllAttrs().get("result"));
        assertEquals("感谢反馈", end.getAllAttrs().get("toastString"));
    }

    @Test
    public void countDownRunsOutAndFailedSendIsTracked() throws Exception {
        // A 500 status makes the send fail, so the end event must carry result 2.
        server.enqueue(new MockResponse().setResponseCode(500));
        List<Event> before = ends();
        MapVerifyDialog dialog = show("m-timeout");

        // After 5 of the 12 seconds the label reads 7 or 8 seconds, allowing one second of slack
        // for where the first tick falls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String label = dialog.leftButton.getText().toString();
        assertTrue(label, label.matches("否\\([78]s\\)"));
        // Nine more seconds takes the clock to 14, past the 12-second limit, so the dialog closes
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(dialog.isShowing());
        // A time-out calls no onButtonClick, only onDismiss with RESULT_TIMEOUT.
        assertEquals(List.of("shown", "dismiss:" + MapVerifyDialog.RESULT_TIMEOUT), heard);

        // The time-out is sent to the server as result=5.
        assertTrue(OwnRequests.take(server, "/report/verification/submit").getBody().readUtf8().contains("result=5"));
        Event end = awaitEnd(before);
        assertEquals(2, end.getAllAttrs().get("result"));
    }
}
