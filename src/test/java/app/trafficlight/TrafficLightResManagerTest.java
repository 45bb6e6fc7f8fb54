/*
 * Serves a one-entry resource zip from a mock server and drives TrafficLightResManager through
 * init and downloadRes. The first download of id 42 unpacks into the native resource folder and
 * marks it cached, and a repeat for 42 sends no request. Id 43 gets the queued 404 and stays
 * uncached. The queue order of the two responses is what ties the 404 to the second request.
 */
package app.trafficlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class TrafficLightResManagerTest {

    @Test
    public void downloadedZipIsUnpackedIntoTheNativeFolderOnceAndFailuresStayUncached() throws Exception {
        // The zip holds one entry, light/red.png with the bytes 1, 2, 3, which is looked for at
        // that relative path after unpacking.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("light/red.png"));
            out.write(new byte[] {1, 2, 3});
            out.closeEntry();
        }
        MockWebServer server = new MockWebServer();
        OwnRequests.answerOnly(server, "/res.zip");
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        System.setProperty("rpc.base.url", server.url("/").toString());

        TrafficLightResManager manager = new TrafficLightResManager(false);
        TrafficLightResValue value = new TrafficLightResValue();
        value.id = 42;
        manager.init(RuntimeEnvironment.getApplication(), value);
        manager.downloadUrl = "http://lights.example/res.zip";

        assertTrue(manager.downloadRes(42));
        assertTrue(manager.isResCached(42));
        assertEquals(manager.getNativeResPath(), manager.getResPath());
        assertArrayEquals(new byte[] {1, 2, 3},
                Files.readAllBytes(new File(manager.getNativeResPath(), "light/red.png").toPath()));
        assertTrue(manager.downloadRes(42));
        // Only one request reached the server, so the second call for 42 was answered from the
        // cache.
        assertEquals(1, OwnRequests.count(server));

        assertFalse(manager.downloadRes(43));
        assertFalse(manager.isResCached(43));
        server.shutdown();
    }
}
