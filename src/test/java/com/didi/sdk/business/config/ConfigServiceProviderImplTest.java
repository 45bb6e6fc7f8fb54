/*
 * Loads the registered ConfigServiceProvider through ServiceLocator and checks two things.
 * reportApiCallback sends the callback's parameters to its URL. The BizServerConfig from getConfig
 * keeps its defaults until configManager receives new data, then updates in place and tells
 * listeners once. The same config reference is read before and after the update, which is what
 * shows the in-place change.
 */
package com.didi.sdk.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import servicelocator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class ConfigServiceProviderImplTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void registeredProviderReportsTheServersCallbackAndReadsTheConfig() throws Exception {
        ConfigServiceProvider provider = ServiceLocator.load(ConfigServiceProvider.class).get();
        assertNotNull(provider);

        // Enqueued before start, so the first request gets this answer.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        server.start();
        ConfigServiceProvider.ApiCallbackInfo info = new ConfigServiceProvider.ApiCallbackInfo();
        info.callbackUrl = server.url("/report").toString();
        info.callbackParam.put("lat", "old");
        info.callbackParam.put("order", "o1");
        // The report goes to callbackUrl, and takeRequest waits up to 5 s for it.
        provider.reportApiCallback(info);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/report", request.getPath());
        String body = request.getBody().readUtf8();
        // lat alone is not replaced: both coordinates or neither
        assertTrue(body, body.contains("lat=old") && body.contains("order=o1") && !body.contains("lng="));

        BizServerConfig config = (BizServerConfig) provider.getConfig();
        // The default polling interval is 1,800,000 ms, that is 30 minutes, and listen check is
        // on.
        assertEquals(1_800_000L, config.getPollingCheckInterval());
        assertTrue(config.isListenCheckEnabled());
        List<ConfigServiceProvider.Config> changed = new ArrayList<>();
        provider.addConfigListener(changed::add);
        // polling_check_config 10 becomes 10,000 ms, so the value is taken as seconds.
        // listen_check_v2 0 turns the check off. Under https_url the string for help is kept,
        // while the number under n gives null.
        JsonObject data = JsonParser.parseString("{\"polling_check_config\":10,\"listen_check_v2\":0,"
                + "\"https_url\":{\"help\":\"https://h/help\",\"n\":5}}").getAsJsonObject();
        ((ConfigServiceProviderImpl) provider).configManager.onConfigReceived(data);
        // A single listener call covers the whole update.
        assertEquals(1, changed.size());
        assertEquals(10_000L, config.getPollingCheckInterval());
        assertEquals(false, config.isListenCheckEnabled());
        assertEquals("https://h/help", config.getUrl("help"));
        assertEquals(null, config.getUrl("n"));
    }
}
