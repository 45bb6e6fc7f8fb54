/*
 * Checks that running a MultipartThread against a local MockWebServer posts the request's files as
 * multipart form data and hands a successful answer body to the request's listener. It also checks
 * that a 500 answer or an already stopped TransController leaves the listener untouched. setUp
 * starts a fresh server before each test and tearDown shuts it down. The request helper builds a
 * one-file MultipartRequest aimed at that server. run is called directly on the test thread, so
 * the upload has finished before the assertions read the recorded request.
 */
package minovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anbase.downup.trans.TransController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A multipart upload sends each added file as one part after its header, and hands a 200 answer's text to the listener. */
@RunWith(RobolectricTestRunner.class)
public class MultipartThreadTest {

    /**
     * A fresh server per test keeps queued responses and the request count from leaking between
     * tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a request with one part: a temp file holding the 8 bytes of "trip-log", sent under
     * field "log" as "trip.txt". The listener appends every delivered answer body to results, so
     * an empty list means the listener was never called.
     */
    private MultipartRequest request(List<String> results) throws Exception {
        File file = File.createTempFile("trip", ".txt");
        file.deleteOnExit();
        // The content is written as UTF-8, so its byte length is 8, which is the value
        // currentBytes is later checked against.
        Files.write(file.toPath(), "trip-log".getBytes(StandardCharsets.UTF_8));
        MultipartRequest request = new MultipartRequest(RuntimeEnvironment.getApplication(), server.url("/upload").toString());
        request.addFile("log", file.getPath(), "trip.txt", MimeTypes.MIME_TEXT_PLAIN);
        request.setListener(results::add);
        return request;
    }

    @Test
    public void filesGoOutAsPartsAndTheAnswerReachesTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        List<String> results = new ArrayList<>();
        MultipartRequest request = request(results);

        // run() executes the upload synchronously; no thread is started.
        new MultipartThread(RuntimeEnvironment.getApplication(), new TransController(), request).run();

        // takeRequest waits up to 60 seconds and returns null if nothing arrived, which would fail
        // on the next line.
        RecordedRequest recorded = server.takeRequest(60, TimeUnit.SECONDS);
        assertTrue(recorded.getHeader("Content-Type").contains("multipart/form-data; boundary=" + request.boundary));
        assertTrue("Keep-Alive".equalsIgnoreCase(recorded.getHeader("Connection")));
        String body = recorded.getBody().readUtf8();
        // The body must hold the exact part layout with CRLF line ends: the boundary delimiter,
        // the disposition with field name and filename, the content type, a blank line, the file
        // bytes, then the closing delimiter ending in "--".
        assertTrue(body, body.contains("--" + request.boundary + "\r\nContent-Disposition: form-data; name=\"log\"; filename=\"trip.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\ntrip-log\r\n--" + request.boundary + "--\r\n"));
        assertEquals(List.of("{\"errno\":0}"), results);
        // 8 is the full length of "trip-log", so every file byte was counted as sent.
        assertEquals(8, request.currentBytes);
    }

    @Test
    public void anErrorAnswerOrAStopReachesNoListener() throws Exception {
        // The 500 answer still reaches the server once, but the listener gets nothing.
        server.enqueue(new MockResponse().setResponseCode(500));
        List<String> results = new ArrayList<>();
        new MultipartThread(RuntimeEnvironment.getApplication(), new TransController(), request(results)).run();
        assertEquals(1, server.getRequestCount());

        TransController stopped = new TransController();
        // The controller is stopped before the thread runs. The queued "late" body never shows up
        // in results either.
        stopped.stop();
        server.enqueue(new MockResponse().setBody("late"));
        new MultipartThread(RuntimeEnvironment.getApplication(), stopped, request(results)).run();
        assertTrue(results.isEmpty());
    }
}
