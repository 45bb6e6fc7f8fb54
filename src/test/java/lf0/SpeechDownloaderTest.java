/*
 * Runs two speech downloads against one local HTTP server that answers a plain GET with the whole
 * 15-byte body and a ranged GET with only the bytes asked for. The server holds every part request
 * of the first download on a latch until the second download has reported success. The test then
 * checks that the second download finished on its own and that the first still completes once
 * released. Each download's outcome is pushed as a string into its own queue, which the test polls
 * with timeouts.
 */
package lf0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.xiaoju.speech.download.DownloadError;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.download2.DownloadCallback;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Speech resources download in three ranged parts and are reported once their MD5 matches. */
@RunWith(RobolectricTestRunner.class)
public class SpeechDownloaderTest {

    @Test
    public void aDownloadStartedWhileAnotherRunsLetsTheFirstFinishItsOwnParts() throws Exception {
        final byte[] body = "speech resource".getBytes("UTF-8");
        final CountDownLatch firstAsked = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        // The size comes from a plain GET; each part's bytes from the range it asks for. The
        // first download's parts wait until the second download is over.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String range = request.getHeader("Range");
                if (range == null) {
                    return new MockResponse().setBody(new Buffer().write(body));
                }
                if (request.getPath().startsWith("/first")) {
                    firstAsked.countDown();
                    // If the release never comes, the wait gives up after 20 seconds and the part
                    // is served anyway, so a hang shows up as a failed assertion instead of a
                    // blocked server thread.
                    release.await(20, TimeUnit.SECONDS);
                }
                // Range "bytes=5-9" splits into 5 and 9; the end is inclusive, so
                // copyOfRange(body, 5, 10) returns exactly five bytes.
                String[] bounds = range.substring("bytes=".length()).split("-");
                return new MockResponse().setResponseCode(206).setBody(new Buffer().write(
                        Arrays.copyOfRange(body, Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]) + 1)));
            }
        });
        server.start();
        // Points the HTTP client's base URL at the mock server so the downloads' requests reach
        // the dispatcher above.
        System.setProperty(HttpRpcClient.BASE_URL_PROPERTY, server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        // Both downloads fetch the same body, so one MD5 serves both checks; the "15" passed below
        // equals the body's byte length.
        String md5 = DigestUtils.md5Hex(body);
        BlockingQueue<String> first = new ArrayBlockingQueue<>(4);
        BlockingQueue<String> second = new ArrayBlockingQueue<>(4);

        new SpeechDownloader(app).startDownload(server.url("/first.zip").toString(), md5,
                new File(app.getCacheDir(), "first.zip").getPath(), "15", outcome(first));
        // The second download is started only after the first has asked for a part, so the two
        // really overlap.
        assertTrue(firstAsked.await(20, TimeUnit.SECONDS));
        new SpeechDownloader(app).startDownload(server.url("/second.zip").toString(), md5,
                new File(app.getCacheDir(), "second.zip").getPath(), "15", outcome(second));
        assertEquals("done", second.poll(20, TimeUnit.SECONDS));
        // The first download must report nothing while its parts are still held.
        assertNull(first.poll(2, TimeUnit.SECONDS));
        release.countDown();

        assertEquals("done", first.poll(20, TimeUnit.SECONDS));
        server.shutdown();
    }

    /**
     * Maps each callback to a queue entry: "done" on success, "error " plus the DownloadError on
     * failure, progress ignored; a failure therefore fails the assertEquals with its cause shown
     * instead of a null from a timeout.
     */
    private static DownloadCallback outcome(final BlockingQueue<String> outcomes) {
        return new DownloadCallback() {
            public void onSuccess(String filePathName, String fileMd5) { outcomes.add("done"); }
            public void onProgress(long total, long downloaded) { }
            public void onError(Exception e, DownloadError error) { outcomes.add("error " + error); }
        };
    }
}
