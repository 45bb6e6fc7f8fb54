package com.didi.sdk.business.core.home.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** HomeService forwards each call to the gateway that the service locator finds. */
public class HomeServiceTest {

    /** Registered for the tests in src/test/resources/META-INF/services. */
    public static class RecordingGateway implements HomeServiceGateway {
        static final List<String> calls = new ArrayList<>();

        @Override
        public void queryInfo(String key, RequestCallback callback) {
            calls.add("queryInfo " + key);
            callback.onSuccess(key + "-info");
        }

        @Override
        public void clear() {
            calls.add("clear");
        }

        @Override
        public void open(String key, Context context) {
            calls.add("open " + key);
        }

        @Override
        public void queryInfoWithType(String key, int type, RequestCallback callback) {
            calls.add("queryInfoWithType " + key + " " + type);
        }

        @Override
        public void reset() {
            calls.add("reset");
        }

        @Override
        public void queryDetail(DetailQuery.Callback callback) {
            calls.add("queryDetail");
        }

        @Override
        public void initialize() {
            calls.add("initialize");
        }
    }

    @Test
    public void callsReachTheRegisteredGateway() {
        List<Object> results = new ArrayList<>();
        HomeService service = HomeService.getInstance();
        service.initialize();
        service.queryInfo("banner", new HomeServiceGateway.RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                results.add(result);
            }

            @Override
            public void onFail(Object error) {
                results.add(error);
            }
        });
        service.queryInfoWithType("card", 2, null);
        service.reset();
        assertEquals(List.of("initialize", "queryInfo banner", "queryInfoWithType card 2", "reset"),
                RecordingGateway.calls);
        assertEquals(List.of("banner-info"), results);
    }
}
