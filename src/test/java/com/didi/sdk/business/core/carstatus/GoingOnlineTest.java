/*
 * Checks going online and offline through the online-state singleton, with a MockWebServer giving
 * the server's answers. A listener registered in setUp writes the success flag of each start and
 * end callback into a two-slot array. The tests poll that array while idling the main looper, then
 * check the requests the server recorded, the service's state and the latest toast or dialog.
 * Sign-in and the listener both live in singletons, so each test signs in or out first and
 * tearDown removes the listener.
 */
package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.peltelin.driver.SignIn;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.dialog.CommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.OwnRequests;

/** Going online and offline through the registered online-state service, answered by a mock server. */
@RunWith(RobolectricTestRunner.class)
public class GoingOnlineTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Slot 0 holds the start callback's result and slot 1 the end callback's; null means that
     * callback has not come yet, so a test can tell a callback that never came from one that
     * failed.
     */
    private final Boolean[] result = new Boolean[2];
    private final OnlineStateBusinessServiceProvider.OnlineStateListener2 listener =
            new OnlineStateBusinessServiceProvider.OnlineStateListener2() {
                @Override
                public void onStartOff(boolean success, Bundle extras) {
                    result[0] = success;
                }

                @Override
                public void onEndOff(boolean success, Bundle extras) {
                    result[1] = success;
                }
            };

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "dSetOnlineStatus/index");
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Added in every setUp and removed in tearDown, because the service is a singleton and a
        // listener left on it would keep writing into an earlier test's array.
        OnlineStateBusinessService.getInstance().addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        OnlineStateBusinessService.getInstance().removeListener(listener);
        server.shutdown();
    }

    private static void login(boolean loggedIn) {
        if (loggedIn) {
            SignIn.as("13800000007");
        } else {
            SignIn.signOut();
        }
    }

    private void await(int i) throws InterruptedException {
        // Up to 500 tries of idling plus a 10 ms sleep, about 5 s. On a timeout it returns without
        // a word and the next assertion on the slot fails instead, since assertTrue or assertFalse
        // on a null Boolean throws while unboxing.
        for (int n = 0; n < 500 && result[i] == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void goesOnlineThenOfflineThroughTheServer() throws Exception {
        login(true);
        // Two answers are queued, one for the start request and one for the end request, because
        // the server hands them out in order.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        OnlineStateBusinessService online = OnlineStateBusinessService.getInstance();

        // The true result is only the call's own return value; the server's verdict comes later
        // through the listener and is awaited below.
        assertTrue(online.requestStartOff(null));
        RecordedRequest start = OwnRequests.take(server, "dSetOnlineStatus/index");
        await(0);
        assertTrue(result[0]);
        assertTrue(start.getPath().endsWith("dSetOnlineStatus/index"));
        // The start request carries online_status=1 in its form body, and the end request below
        // carries 0.
        assertTrue(start.getBody().readUtf8().contains("online_status=1"));
        assertTrue(online.isOnline());

        // The end parameters come from the factory, and only category is changed.
        OnlineStateBusinessServiceProvider.EndOffParams params = OnlineStateBusinessServiceProvider.EndOffParams.createEndOffParams();
        params.category = 3;
        assertTrue(online.requestEndOff(params));
        String end = OwnRequests.take(server, "dSetOnlineStatus/index").getBody().readUtf8();
        await(1);
        assertTrue(result[1]);
        // category 3 without a scene is sent as event type 97
        assertTrue(end, end.contains("online_status=0") && end.contains("event_type=97"));
        assertFalse(online.isOnline());
        assertEquals("已收车，停止听单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutDriverCannotGoOnline() throws Exception {
        login(false);
        // The return value is not checked here; what counts is the listener's false and that no
        // request was sent.
        OnlineStateBusinessService.getInstance().requestStartOff(null);
        await(0);
        assertFalse(result[0]);
        // No answer was queued, and a count of zero shows that the service stopped before it
        // reached the server.
        assertEquals(0, OwnRequests.count(server));
        assertFalse(OnlineStateBusinessService.getInstance().isOnline());
        // the sign-out that follows opens the sign-in screen
        assertNotNull(SignIn.opened());
    }

    @Test
    public void refusedStartOffKeepsTheDriverOfflineAndShowsWhy() throws Exception {
        login(true);
        // A non-zero errno with a message: the test expects errmsg to come back as a toast and the
        // start to be reported as failed.
        server.enqueue(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"证件已过期\"}"));
        OnlineStateBusinessService.getInstance().requestStartOff(null);
        OwnRequests.take(server, "dSetOnlineStatus/index");
        await(0);
        assertFalse(result[0]);
        assertFalse(OnlineStateBusinessService.getInstance().isOnline());
        assertEquals("证件已过期", ShadowToast.getTextOfLatestToast());
        // A refused start never fires the end callback, so its slot stays null.
        assertNull(result[1]);
    }

    @Test
    public void refusedStartOffWithAnInterceptShowsItsDialog() throws Exception {
        login(true);
        // A page is set up first so the dialog has an activity to be shown on.
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        server.enqueue(new MockResponse().setBody("{\"errno\":1002,\"errmsg\":\"需要先完成培训\","
                + "\"interceptData\":{\"type\":1,\"title\":\"无法出车\",\"content\":\"请先完成安全培训\"}}"));
        OnlineStateBusinessService.getInstance().requestStartOff(null);
        OwnRequests.take(server, "dSetOnlineStatus/index");
        await(0);
        assertFalse(result[0]);
        assertFalse(OnlineStateBusinessService.getInstance().isOnline());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the last dialog created anywhere, so isShowing confirms that it
        // is still on screen.
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
    }
}
