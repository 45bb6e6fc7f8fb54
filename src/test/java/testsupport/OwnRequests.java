package testsupport;

import static org.junit.Assert.assertNotNull;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Tests share one process-wide rpc.base.url, so a background request that an earlier test set off
 * (a config fetch, a report) can reach whichever test server is set at that moment. A server set up
 * here answers its queued responses only to the paths its test names (404 to any other), and
 * {@link #take} skips requests of other paths.
 */
public final class OwnRequests {
    private OwnRequests() {
    }

    /** Queued responses go only to requests whose path holds one of the given parts. */
    public static void answerOnly(MockWebServer server, final String... pathParts) {
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                return isOwn(request, pathParts) ? super.dispatch(request) : new MockResponse().setResponseCode(404);
            }
        });
    }

    /** The next request whose path holds one of the given parts; fails after a minute without one. */
    public static RecordedRequest take(MockWebServer server, String... pathParts) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            RecordedRequest request = server.takeRequest(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            assertNotNull("no request to " + String.join(" or ", pathParts), request);
            if (isOwn(request, pathParts)) {
                return request;
            }
        }
    }

    private static boolean isOwn(RecordedRequest request, String[] pathParts) {
        String path = request.getPath();
        for (String part : pathParts) {
            if (path != null && path.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
