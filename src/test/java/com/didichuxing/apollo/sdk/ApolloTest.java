/*
 * Checks the Apollo toggle client against a MockWebServer in two steps. First, a fetched config
 * turns a toggle on and carries its experiment parameters. Second, a later startup fetch that
 * fails leaves the toggles already held in place, while unknown toggles read as off unless a
 * fallback is given.
 */
package com.didichuxing.apollo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ApolloTest {

    @Test
    public void fetchedConfigTurnsToggleOnAndAFailedFetchKeepsIt() throws Exception {
        Apollo.initialize(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        // A single response: toggle nav_tts with allow 1 and an experiment whose params hold n =
        // 3.
        server.enqueue(new MockResponse().setBody(
                "{\"toggles\":[{\"name\":\"nav_tts\",\"allow\":1,\"experiment\":{\"testKey\":\"e\",\"params\":{\"n\":3}}}]}"));
        server.start();
        Apollo.setHost(server.url("/").toString());
        // Before any fetch, the toggle reads as not allowed.
        assertFalse(Apollo.getToggle("nav_tts").allow());

        CountDownLatch changed = new CountDownLatch(1);
        // Counting down from the listener lets the test wait until the fetched config has been
        // applied, not only requested.
        Apollo.addToggleStateListener(changed::countDown);
        Apollo.fetchConfig();
        assertTrue(changed.await(10, TimeUnit.SECONDS));
        // The fetch goes to /toggles with a query string, on the host set above.
        assertTrue(server.takeRequest().getPath().startsWith("/toggles?"));
        assertTrue(Apollo.getToggle("nav_tts").allow());
        assertEquals(3, Apollo.getToggle("nav_tts").getExperiment().getInt("n", 0));
        server.shutdown();

        BlockingQueue<Boolean> fetched = new ArrayBlockingQueue<>(1);
        // The server was shut down above, so the startup fetch fails and the callback should
        // report false within ten seconds.
        Apollo.startup(true, fetched::add);
        assertFalse(fetched.poll(10, TimeUnit.SECONDS));
        Apollo.shutdown();
        // The failed fetch leaves nav_tts as it was last fetched, still allowed.
        assertTrue(Apollo.getToggle("nav_tts").allow());
        assertFalse(Apollo.getToggle("absent").allow());
        // A toggle that is not in the config takes the fallback value passed to
        // getToggleWithFallback.
        assertTrue(Apollo.getToggleWithFallback("absent", true).allow());
    }
}
