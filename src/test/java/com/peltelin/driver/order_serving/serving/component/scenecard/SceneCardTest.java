/*
 * Drives SceneCardPresenter against a local MockWebServer whose URL is placed in rpc.base.url.
 * fetch enqueues one answer, asks for order o1 and takes the recorded request. It then idles the
 * main looper until the stub view has recorded VISIBLE or GONE, or until two seconds pass. The
 * stub ISceneCardView records the right card's title and each visibility value into one list in
 * call order, and the tests compare that list as text.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse;
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter;
import com.peltelin.driver.order_serving.serving.component.scenecard.view.ISceneCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** The scene card of the served order: fetched by order id, shown when the server has one, hidden otherwise. */
@RunWith(RobolectricTestRunner.class)
public class SceneCardTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Object> shown = new ArrayList<>();
    private final ISceneCardView view = new ISceneCardView() {
        @Override
        public void setSceneCardInfo(SceneCardResponse.Data info) {
            // Reads info.rightCard without a null check, so any test answer that reaches this
            // setter must carry right_card.
            shown.add(info.rightCard.title);
        }

        @Override
        public void setPresenter(SceneCardPresenter presenter) {
        }

        @Override
        public void setViewVisible(int visibleValue) {
            shown.add(visibleValue);
        }

        @Override
        public View getView() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/dGetSceneCard");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest fetch(MockResponse answer) throws InterruptedException {
        server.enqueue(answer);
        new SceneCardPresenter(view).requestSceneCard("o1");
        RecordedRequest request = OwnRequests.take(server, "/dGetSceneCard");
        long end = System.currentTimeMillis() + 2000;
        // The wait ends on a visibility value rather than on the title. On success the title comes
        // before VISIBLE, and on failure GONE is the only call.
        while (System.currentTimeMillis() < end && !shown.contains(View.VISIBLE) && !shown.contains(View.GONE)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return request;
    }

    @Test
    public void theServersCardIsShown() throws Exception {
        RecordedRequest request = fetch(new MockResponse().setBody("{\"errno\":0,\"data\":{\"right_card\":{\"title\":\"Airport\"}}}"));
        assertEquals("/dGetSceneCard", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("oid=o1"));
        // The title comes first and VISIBLE second, because the card data is set before the card
        // is shown.
        assertEquals("[Airport, " + View.VISIBLE + "]", shown.toString());
    }

    @Test
    public void aFailedFetchHidesTheCard() throws Exception {
        // A 500 status with no body: only GONE is recorded, and the card data setter never runs.
        fetch(new MockResponse().setResponseCode(500));
        assertEquals("[" + View.GONE + "]", shown.toString());
    }
}
