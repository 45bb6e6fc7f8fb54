/*
 * Starts the config refresh through the registered ErrorHandler with code 22. It checks that the
 * /config answer reaches the config loaders, with Recorder capturing what a loader reads under
 * screenshot_share. A second refresh whose body isn't JSON still makes the request but reaches no
 * loader. setUp saves the previous rpc.base.url and tearDown restores it, so the test's server
 * address doesn't leak.
 */
package com.didi.sdk.business.config.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import og.ErrorHandler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;
import servicelocator.ServiceLocator;

/** The config-refresh push fetches the server config, and the registered config loaders (ScreenshotShareConfig) read it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigPushLoadTest {

    /** A config loader listed beside ScreenshotShareConfig: keeps what it read. */
    public static class Recorder implements ConfigServiceProvider.ConfigReader.ConfigLoader {
        /**
         * Shared by every Recorder instance, so the test can read it whichever instance the loader
         * list made. offer drops a value instead of blocking once four are waiting. setUp clears
         * the queue so nothing from an earlier test is taken.
         */
        static final BlockingQueue<JsonObject> READ = new ArrayBlockingQueue<>(4);

        @Override
        public void load(ConfigServiceProvider.ConfigReader params) {
            JsonObject value = params.getValue("screenshot_share", JsonObject.class);
            // A missing section still records an empty object, so a read is visible even without
            // data.
            READ.offer(value == null ? new JsonObject() : value);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private String oldBaseUrl;

    @Before
    public void setUp() throws Exception {
        OwnRequests.answerOnly(server, "/config");
        server.start();
        oldBaseUrl = System.getProperty("rpc.base.url");
        System.setProperty("rpc.base.url", server.url("/").toString());
        Recorder.READ.clear();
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
    public void configPushDeliversTheServersConfigToTheLoaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"screenshot_share\":{\"channel\":\"wechat\"}}"));
        // Every registered ErrorHandler is loaded, and only those with code 22 are called, which
        // starts the config fetch.
        for (ErrorHandler handler : ServiceLocator.load(ErrorHandler.class)) {
            if (handler.getErrorCode() == 22) {
                handler.onError("22");
            }
        }
        assertEquals("/config", OwnRequests.take(server, "/config").getPath());
        // Waits up to 60 s for a loader to read, and the value comes from the enqueued body.
        JsonObject read = Recorder.READ.poll(60, TimeUnit.SECONDS);
        assertEquals("wechat", read.get("channel").getAsString());

        // a body that is no JSON object reaches no loader
        server.enqueue(new MockResponse().setBody("not json"));
        for (ErrorHandler handler : ServiceLocator.load(ErrorHandler.class)) {
            if (handler.getErrorCode() == 22) {
                handler.onError("22");
            }
        }
        // The request is still made for the second refresh.
        OwnRequests.take(server, "/config");
        // Within 2 s no loader recorded anything from the body that isn't JSON.
        assertTrue(Recorder.READ.poll(2, TimeUnit.SECONDS) == null);
    }
}
