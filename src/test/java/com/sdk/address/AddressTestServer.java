/*
 * Starts a MockWebServer that answers requests by path prefix from a given map and returns 404 for
 * everything else. It points both the poibase.url and rpc.base.url system properties at that
 * server. It also keeps a count, per server, of the requests that reached the address services.
 * Tests call start first and then read that number with count.
 */
package com.sdk.address;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** POI service and RPC answers by path for the address tests (unknown paths get 404). */
final class AddressTestServer {
    /**
     * Weak keys let a server's counter go away once nothing else holds that server.
     */
    private static final Map<MockWebServer, AtomicInteger> COUNTS = Collections.synchronizedMap(new WeakHashMap<>());

    static MockWebServer start(final Map<String, String> answers) throws Exception {
        MockWebServer server = new MockWebServer();
        final AtomicInteger count = new AtomicInteger();
        COUNTS.put(server, count);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Every /poiservice/ path is counted, even one that gets 404, and so is any path
                // that matches an answer key. For example, with a /api/v2/getCities answer that
                // path counts, but an unanswered /other does not.
                if (path.startsWith("/poiservice/") || answers.keySet().stream().anyMatch(path::startsWith)) {
                    count.incrementAndGet();
                }
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        return new MockResponse().setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("poibase.url", server.url("/").toString());
        System.setProperty("rpc.base.url", server.url("/").toString());
        return server;
    }

    /** Requests of the address services, not a late one of another test to rpc.base.url (instead of getRequestCount). */
    static int count(MockWebServer server) {
        return COUNTS.get(server).get();
    }

    private AddressTestServer() {
    }
}
