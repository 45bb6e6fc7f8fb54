/*
 * Lets each test server serve its queued responses only to the request paths its own test names,
 * and lets the test count and wait for just those requests. answerOnly installs a queue dispatcher
 * that gives any other path a 404 without touching the queue. It also stores a per-server counter
 * in a map shared by all tests, which count reads back. take and poll share the path check in
 * isOwn, and they drain and drop foreign requests from the server's recorded list until an owned
 * one arrives or the deadline passes.
 */
package testsupport;

import static org.junit.Assert.assertNotNull;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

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
    /**
     * Weak keys let a server that no test still holds drop out of the map. The synchronized
     * wrapper serializes puts and gets on this one map shared by every test.
     */
    private static final Map<MockWebServer, AtomicInteger> COUNTS = Collections.synchronizedMap(new WeakHashMap<>());

    private OwnRequests() {
    }

    /** Queued responses go only to requests whose path holds one of the given parts; call it before enqueueing. */
    public static void answerOnly(MockWebServer server, final String... pathParts) {
        // A fresh counter on every call, so registering the same server again starts its count
        // from zero.
        final AtomicInteger count = new AtomicInteger();
        COUNTS.put(server, count);
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // A foreign request gets a 404 built here, so it neither consumes a queued
                // response nor adds to the count.
                if (!isOwn(request, pathParts)) {
                    return new MockResponse().setResponseCode(404);
                }
                count.incrementAndGet();
                // Only owned requests reach the inherited queue. This is why answerOnly must come
                // before enqueue: the server enqueues into whatever QueueDispatcher is current,
                // and replacing it afterwards loses what was queued.
                return super.dispatch(request);
            }
        });
    }

    /** How many requests of the paths given to {@link #answerOnly} the server got (instead of getRequestCount). */
    public static int count(MockWebServer server) {
        // Throws a NullPointerException for a server that was never passed to answerOnly.
        return COUNTS.get(server).get();
    }

    /** The next request whose path holds one of the given parts; fails after a minute without one. */
    public static RecordedRequest take(MockWebServer server, String... pathParts) throws InterruptedException {
        RecordedRequest request = poll(server, 60_000, pathParts);
        assertNotNull("no request to " + String.join(" or ", pathParts), request);
        return request;
    }

    /** The next request whose path holds one of the given parts, or null if none comes within the time. */
    public static RecordedRequest poll(MockWebServer server, long millis, String... pathParts) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Waits for whatever is left of the window, but never less than 1 ms, so a deadline
            // that has already passed still gives one short last look. A null from takeRequest
            // means nothing arrived in time and ends the loop.
            RecordedRequest request = server.takeRequest(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (request == null || isOwn(request, pathParts)) {
                return request;
            }
        }
    }

    private static boolean isOwn(RecordedRequest request, String[] pathParts) {
        String path = request.getPath();
        for (String part : pathParts) {
            // A request with no path never counts as owned, and with no parts given nothing does,
            // so take would then always fail.
            if (path != null && path.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
