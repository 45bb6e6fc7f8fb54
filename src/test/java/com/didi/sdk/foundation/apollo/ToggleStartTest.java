/*
 * The application's start is run against a mock toggle server, and the fetched config is then read
 * back through ConfigCenter and ApolloToggles. A single class-wide server answers the toggle path
 * with two toggles and every other path with errno 0. After start, the test waits for the fetch
 * for the app's namespace, then polls until the config has been applied. tearDown stops the
 * location loop, releases push and resets the privacy singleton, so later tests start from a fresh
 * state.
 */
package com.didi.sdk.foundation.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.analytics.ApolloToggles;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.foundation.location.LocationServiceProviderImpl;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's start initialises the toggle service and fetches the toggle config; toggles read through ConfigCenter follow it. */
@RunWith(RobolectricTestRunner.class)
public class ToggleStartTest {
    private static final MockWebServer server = new MockWebServer();

    /**
     * Before the sandbox creates the application for the test: the application's own onCreate may
     * already start the app (when an earlier test left the privacy agreement signed), so the server
     * is in place before it; earlier tests' queued toggle work finishes first.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ((ApolloImpl) Apollo.sApollo).mExecutor.submit(() -> { }).get(120, TimeUnit.SECONDS);
        // The toggle fetch gets one allowed toggle with an experiment limit of 4, and one denied
        // toggle. Every other path gets errno 0.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/toggles?")
                        ? "{\"toggles\":[{\"name\":\"start_toggle_on\",\"allow\":1,\"experiment\":{\"params\":{\"limit\":4}}},"
                        + "{\"name\":\"start_toggle_off\",\"allow\":0}]}"
                        : "{\"errno\":0}");
            }
        });
        server.start();
        // The property stays set until the process ends, because stopServer does not clear it.
        System.setProperty("rpc.base.url", server.url("/").toString());
        Apollo.setHost(null); // an earlier test may have pointed the toggle client elsewhere
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void tearDown() {
        ((LocationServiceProviderImpl) ConfigCenter2.getLocationProvider()).stopLoopCheckLoc();
        // Releases push state that the app start set up.
        com.didi.sdk.foundation.push.didi.DiPushCenter.INSTANCE.release();
        // Clears the privacy singleton, so the next getInstance builds a fresh one.
        PrivacyPermisSpUtil.sInstance = null;
    }

    @Test
    public void appStartFetchesTheToggleConfigThatConfigCenterReads() throws Exception {
        ConfigCenter center = ConfigCenter.getInstance();

        // Signing the privacy agreement first lets onCreate run the full app start.
        PrivacyPermisSpUtil.getInstance().setPrivacySigned(true);
        MineTorApplication.getInstance().onCreate();

        // wait for this start's fetch of the app's namespace
        RecordedRequest fetch = null;
        // Takes requests one second at a time for up to 60 seconds, keeping only the toggle fetch
        // for the app's namespace.
        long deadline = System.currentTimeMillis() + 60_000;
        while (fetch == null && System.currentTimeMillis() < deadline) {
            RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
            if (request != null && request.getPath().startsWith("/toggles?")
                    && "com.peltelin.driver".equals(request.getRequestUrl().queryParameter("ns"))) {
                fetch = request;
            }
        }
        assertTrue(fetch != null);
        // The fetch may finish before the config is applied, so this polls for up to about 30
        // seconds.
        for (int i = 0; i < 3000 && !center.get("start_toggle_on").allow(); i++) {
            Thread.sleep(10);
        }
        assertTrue(center.get("start_toggle_on").allow());
        assertEquals(4, center.get("start_toggle_on").getExperiment().getInt("limit", 0));
        // The config denies this toggle, so its true default is not used.
        assertFalse(center.getToggle("start_toggle_off", true).allow());
        // A name that is not in the config falls back to the given default of true.
        assertTrue(center.getToggle("not_in_config", true).allow());
        // the same config read through the app's toggle helper: switch and experiment parameter
        assertTrue(ApolloToggles.INSTANCE.isSwitchOn("start_toggle_on"));
        assertEquals(4, (int) ApolloToggles.INSTANCE.getParam("start_toggle_on", "limit", 0));
        // The denied toggle has no experiment parameters, so the default of 7 is returned.
        assertEquals(7, (int) ApolloToggles.INSTANCE.getParam("start_toggle_off", "limit", 7));
    }
}
