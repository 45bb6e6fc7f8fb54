/*
 * Triggers the config refresh by calling every located ErrorHandler whose code is 22. The mock
 * server then answers the /config request with a screenshot_share channel, and the test polls the
 * ServiceRegistry until a Configured share listener carrying that channel appears. The
 * rpc.base.url system property points the app's requests at the mock server during the test and is
 * restored afterwards.
 */
package app.share3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.sdk.business.api.ServiceRegistry;
import com.didi.sdk.business.api.ShareServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import og.ErrorHandler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import servicelocator.ServiceLocator;
import testsupport.OwnRequests;

/** The config-refresh push brings the server config, and ScreenshotShareConfig registers the share listener it names. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotShareConfigTest {
    private final MockWebServer server = new MockWebServer();
    private String oldBaseUrl;

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/config");
        server.start();
        // The previous value is kept so tearDown can put it back, or clear the property if there
        // was none.
        oldBaseUrl = System.getProperty("rpc.base.url");
        System.setProperty("rpc.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        if (oldBaseUrl == null) {
            System.clearProperty("rpc.base.url");
        } else {
            System.setProperty("rpc.base.url", oldBaseUrl);
        }
        server.shutdown();
    }

    @Test
    public void configPushRegistersTheConfiguredShareListener() throws Exception {
        // A channel unique to this run, so a listener left registered by an earlier run cannot
        // satisfy the check.
        String channel = "moments-" + System.nanoTime();
        server.enqueue(new MockResponse().setBody("{\"screenshot_share\":{\"channel\":\"" + channel + "\"}}"));
        // Only handlers reporting code 22 are called, with the code passed as a string.
        for (ErrorHandler handler : ServiceLocator.load(ErrorHandler.class)) {
            if (handler.getErrorCode() == 22) {
                handler.onError("22");
            }
        }
        // Waits for the app to request /config before polling for its effect.
        OwnRequests.take(server, "/config");

        // Registration happens off the test thread, so the registry is checked every 20 ms for up
        // to 60 seconds.
        long end = System.currentTimeMillis() + 60_000;
        ShareServiceProvider.ShareListener.Configured listener = null;
        while (System.currentTimeMillis() < end) {
            ShareServiceProvider.ShareListener found = ServiceRegistry.getInstance().get(ShareServiceProvider.ShareListener.class);
            if (found instanceof ShareServiceProvider.ShareListener.Configured
                    && channel.equals(((ShareServiceProvider.ShareListener.Configured) found).settings.get("channel").getAsString())) {
                listener = (ShareServiceProvider.ShareListener.Configured) found;
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull("the screenshot_share listener was not registered", listener);
        assertEquals(channel, listener.settings.get("channel").getAsString());
    }
}
