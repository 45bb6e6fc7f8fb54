/*
 * Runs the speech resource download at app start against a mock server that serves both the toggle
 * list and a zip file. The test builds a zip with one entry, computes its MD5, and publishes a
 * toggle whose experiment params hold a res_list naming that URL, the hash, version 3 and the
 * entry name. Once the toggle client has fetched that list, the resource manager's init downloads,
 * checks and unpacks the zip. The test then polls the stored TTS resource until its version is 3.
 */
package com.didi.speech.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.speech.res.store.SpeechResSP;
import com.didi.speech.res.store.TTSRes;
import com.didichuxing.apollo.sdk.Apollo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** At app start the speech resources named by the download toggle are fetched, checked, unpacked and recorded for the TTS engine. */
@RunWith(RobolectricTestRunner.class)
public class SpeechResDownloadTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Read on the mock server's dispatcher thread, hence volatile. It holds the body the next
     * toggle fetch returns.
     */
    private volatile String toggles;

    /**
     * Waits up to 10 s for a toggle state change after the fetch, so the new body is in effect
     * before the test goes on.
     */
    private void fetchToggles(String body) throws InterruptedException {
        toggles = body;
        CountDownLatch fetched = new CountDownLatch(1);
        Apollo.addToggleStateListener(fetched::countDown);
        Apollo.fetchConfig();
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        fetchToggles("{\"toggles\":[]}"); // later app starts download nothing
        assertFalse(Apollo.getToggle("speech_res_download_config").allow());
        // later app starts would download from this test's (closed) server
        Apollo.clearToggle("speech_res_download_config");
        Apollo.setHost(null);
        System.clearProperty("rpc.base.url");
        server.shutdown();
    }

    @Test
    public void launchDownloadUnpacksTtsResource() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("voice.dat"));
            out.write("voice model".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // Two lower-case hex digits per digest byte, 32 characters in all, taken over the whole
        // zip.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(zip.toByteArray())) {
            md5.append(String.format("%02x", b & 0xff));
        }
        // res_list is itself a JSON string inside params, so the list is written out as text
        // rather than added as a nested array.
        String models = "[{\"resType\":\"tts_driver\",\"version\":3,\"url\":\"" + server.url("/res/tts.zip")
                + "\",\"md5\":\"" + md5 + "\",\"resName\":\"voice.dat\",\"mode\":0}]";
        JsonObject params = new JsonObject();
        params.addProperty("res_list", models);
        JsonObject experiment = new JsonObject();
        experiment.add("params", params);
        JsonObject toggle = new JsonObject();
        toggle.addProperty("name", "speech_res_download_config");
        toggle.addProperty("allow", 1);
        toggle.add("experiment", experiment);
        JsonArray list = new JsonArray();
        list.add(toggle);
        JsonObject root = new JsonObject();
        root.add("toggles", list);
        // One dispatcher answers every request: paths starting with /toggles get the current
        // toggle body, and any other path gets the zip.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/toggles")) {
                    return new MockResponse().setBody(toggles);
                }
                byte[] bytes = zip.toByteArray();
                String range = request.getHeader("Range");
                // Without a Range header the whole zip is sent with the default status 200.
                if (range == null) {
                    return new MockResponse().setBody(new Buffer().write(bytes));
                }
                // Handles a header of the form bytes=start-end. end is clipped to the last byte,
                // and a start past the end gives an empty 206 body. For example, for a 100-byte
                // zip, bytes=90-199 returns bytes 90 through 99.
                String[] span = range.substring("bytes=".length()).split("-");
                int start = Integer.parseInt(span[0]);
                int end = Math.min(Integer.parseInt(span[1]), bytes.length - 1);
                return new MockResponse().setResponseCode(206)
                        .setBody(new Buffer().write(bytes, start, Math.max(0, end - start + 1)));
            }
        });
        System.setProperty("rpc.base.url", server.url("/").toString());
        // The toggle client and the RPC base URL both point at the mock server before the fetch.
        Apollo.initialize(RuntimeEnvironment.getApplication());
        Apollo.setHost(server.url("/").toString());
        fetchToggles(root.toString());

        // init does not finish the download on the test thread, so the stored resource is polled
        // every 50 ms for up to about 10 s.
        SpeechResManager.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        TTSRes res = SpeechResSP.Companion.getInstance().getTtsRes("tts_driver");
        for (int i = 0; i < 200 && res.getVersion() != 3; i++) {
            Thread.sleep(50);
            res = SpeechResSP.Companion.getInstance().getTtsRes("tts_driver");
        }
        assertEquals(3, res.getVersion());
        // The entry is unpacked into a folder named after the resource type and version, and keeps
        // the name given by resName.
        assertTrue(res.getPath().endsWith("tts_driver_3" + File.separator + "voice.dat"));
        assertTrue(new File(res.getPath()).isFile());
    }
}
