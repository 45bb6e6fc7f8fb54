/*
 * Feeds GatewayConfig from stub environment and tracker contexts and reads the result back through
 * its getters. The first pair of calls sets a URL, a header map, a key and a secret. The second
 * pair passes an empty URL, an empty map, null keys and a null context, and checks which values
 * survive. The settings are static fields shared by every test in the process, so tearDown
 * restores the default URL, empty keys and null headers.
 */
package a40;

import static org.junit.Assert.assertEquals;

import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.ITrackerContext;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The safety gateway's settings come from the host's contexts; an empty URL or a missing key keeps what was set. */
@RunWith(RobolectricTestRunner.class)
public class GatewayConfigTest {

    @After
    public void tearDown() {
        GatewayConfig.kopUrl = GatewayConfig.defaultGatewayUrl;
        GatewayConfig.appKey = "";
        GatewayConfig.appSecret = "";
        GatewayConfig.extraHeaders = null;
    }

    @Test
    public void takesTheHostsGatewayAndKeysButKeepsThemWhenMissing() {
        // A non-empty URL and a header map replace whatever was set before.
        GatewayConfig.applyEnvContext(env("http://127.0.0.1/gw?", Collections.singletonMap("h", "1")));
        GatewayConfig.applyTrackerContext(tracker("key", "secret"));
        assertEquals("http://127.0.0.1/gw?", GatewayConfig.getKopUrl());
        assertEquals("1", GatewayConfig.getExtraHeaders().get("h"));
        assertEquals("key", GatewayConfig.getAppKey());

        // The empty URL is ignored, but the empty header map still replaces the old one, which is
        // why the header count drops to zero below.
        GatewayConfig.applyEnvContext(env("", Collections.emptyMap()));
        // Null key and secret, and then a null context, leave the earlier "key" and "secret" in
        // place.
        GatewayConfig.applyTrackerContext(tracker(null, null));
        GatewayConfig.applyTrackerContext(null);
        assertEquals("http://127.0.0.1/gw?", GatewayConfig.getKopUrl());
        assertEquals(0, GatewayConfig.getExtraHeaders().size());
        assertEquals("key", GatewayConfig.getAppKey());
        assertEquals("secret", GatewayConfig.getAppSecret());
    }

    private static IEnvContext env(String url, Map<String, String> headers) {
        return new IEnvContext() {
            public String getUrlKop() {
                return url;
            }

            public Map<String, String> getKopHeaders() {
                return headers;
            }
        };
    }

    /**
     * Only key and secret are implemented; the anonymous class compiles only because the
     * interface's other methods have default bodies.
     */
    private static ITrackerContext tracker(String key, String secret) {
        return new ITrackerContext() {
            public String getAppKey() {
                return key;
            }

            public String getAppSecret() {
                return secret;
            }
        };
    }
}
