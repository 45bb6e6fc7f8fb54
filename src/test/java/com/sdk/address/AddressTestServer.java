package com.sdk.address;

import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** POI service and RPC answers by path for the address tests (unknown paths get 404). */
final class AddressTestServer {
    static MockWebServer start(final Map<String, String> answers) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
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

    private AddressTestServer() {
    }
}
