/*
 * Serves toggle JSON from a mock server whose body the test swaps, makes Apollo fetch it, and
 * waits for a toggle state change before reading SpeedConfig. With no app_speed_monitor toggle
 * every switch is off and the net config is empty; with the toggle present, the experiment params
 * decide each switch. Apollo's host, the toggle and the base URL property are reset after the
 * test.
 */
package app.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The speed monitor switches follow the fetched "app_speed_monitor" toggle; without it every switch is off. */
@RunWith(RobolectricTestRunner.class)
public class SpeedConfigTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * volatile because the server's dispatcher thread reads the body that the test thread sets.
     */
    private volatile String toggles = "{\"toggles\":[]}";

    /**
     * The body must be set before fetching so the request gets it, and the latch makes the caller
     * wait until the fetch has been applied.
     */
    private void fetchToggles(String body) throws InterruptedException {
        toggles = body;
        CountDownLatch fetched = new CountDownLatch(1);
        Apollo.addToggleStateListener(fetched::countDown);
        Apollo.fetchConfig();
        assertTrue(fetched.await(60, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        // Fetching an empty list first keeps toggle state from carrying into other tests.
        fetchToggles("{\"toggles\":[]}");
        Apollo.clearToggle("app_speed_monitor");
        Apollo.setHost(null);
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void switchesFollowTheToggle() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(toggles);
            }
        });
        System.setProperty("rpc.base.url", server.url("/").toString());
        Apollo.initialize(RuntimeEnvironment.getApplication());
        Apollo.setHost(server.url("/").toString());
        fetchToggles("{\"toggles\":[]}");
        assertFalse(SpeedConfig.isLaunchSpeedEnable());
        assertEquals("", SpeedConfig.getNetConfig());

        // Params are strings: "1" turns a switch on, "0" leaves it off, and page_config is
        // returned as the net config.
        fetchToggles("{\"toggles\":[{\"name\":\"app_speed_monitor\",\"allow\":1,\"experiment\":{\"params\":"
                + "{\"is_launch_speed_enable\":\"1\",\"is_page_speed_enable\":\"0\",\"page_config\":\"net\"}}}]}");
        assertTrue(SpeedConfig.isLaunchSpeedEnable());
        assertFalse(SpeedConfig.isPageSpeedEnable());
        assertEquals("net", SpeedConfig.getNetConfig());
    }
}
