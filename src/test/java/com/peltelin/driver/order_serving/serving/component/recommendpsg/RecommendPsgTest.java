/*
 * Drives RecommendPsgPresenter against a local MockWebServer. setUp points rpc.base.url at the
 * server and registers a local broadcast receiver. fetch enqueues one JSON answer, asks for order
 * o1, then pumps the main looper until a broadcast arrives or two seconds pass. A stub
 * IRecommendPsgView records every visibility value and every shown content string into one list,
 * in call order, so each test compares that list's text form with the expected sequence.
 * Broadcasts on action_recommend_psg_data_process are kept apart so their extras can be checked.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgView;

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

/** The recommended-passenger card: asked for by order id; shown when the server says so; its data is broadcast either way. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPsgTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Mixed list of Integer visibility values and String contents, in the order the presenter
     * calls the stub, so that toString gives text such as [0, A passenger 300 m away].
     */
    private final List<Object> shown = new ArrayList<>();
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Collects every intent sent on the action registered in setUp; fetch stops waiting as soon as
     * this list holds one.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };
    private final IRecommendPsgView view = new IRecommendPsgView() {
        @Override
        public void setPresenter(RecommendPsgPresenter presenter) {
        }

        @Override
        public void setRecommendInfo(RecommendPsgResponse.Data info) {
            shown.add(info.getContent());
        }

        @Override
        public void setViewVisible(int visibleValue) {
            shown.add(visibleValue);
        }

        @Override
        public View getView() {
            // No real view is built: the tests check only what the presenter hands to the setters.
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dRecommendCard");
        server.start();
        // Points the RPC base at this test's server, so the presenter's request is recorded here.
        System.setProperty("rpc.base.url", server.url("/").toString());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(receiver, new IntentFilter("action_recommend_psg_data_process"));
    }

    @After
    public void tearDown() throws Exception {
        // Unregistered so that this test's receiver does not stay on the application's shared
        // manager and collect intents in later tests.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        server.shutdown();
    }

    private RecordedRequest fetch(String body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(body));
        RecommendPsgPresenter presenter = new RecommendPsgPresenter(RuntimeEnvironment.getApplication());
        presenter.setView(view);
        // The request is answered off the test thread, so take first waits for the recorded
        // request. The loop then idles the main looper every 20 ms so that posted callbacks run,
        // ending at the first broadcast or after 2000 ms.
        presenter.requestRecommend("o1");
        RecordedRequest request = OwnRequests.take(server, "/dRecommendCard");
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end && broadcasts.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return request;
    }

    @Test
    public void theServersRecommendationIsShownAndBroadcast() throws Exception {
        // is_show 1 should end with the card visible and its content shown.
        RecordedRequest request = fetch("{\"errno\":0,\"data\":{\"is_show\":1,\"title\":\"Next\",\"content\":\"A passenger 300 m away\"}}");
        assertEquals("/dRecommendCard", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("oid=o1"));
        // Visibility is set before the content, so the list reads VISIBLE first and then the
        // content string.
        assertEquals("[" + View.VISIBLE + ", A passenger 300 m away]", shown.toString());
        assertEquals("o1", broadcasts.get(0).getStringExtra("param_recommend_psg_oid"));
        // The default is false, so a true result can only come from the extra itself.
        assertTrue(broadcasts.get(0).getBooleanExtra("param_recommend_psg_show_auto", false));
    }

    @Test
    public void aHiddenRecommendationIsStillBroadcast() throws Exception {
        fetch("{\"errno\":0,\"data\":{\"is_show\":0,\"content\":\"x\"}}");
        // With is_show 0, only GONE is recorded and setRecommendInfo never runs, yet exactly one
        // broadcast still goes out.
        assertEquals("[" + View.GONE + "]", shown.toString());
        assertEquals(1, broadcasts.size());
    }
}
