/*
 * Tests the city-id lookup that runs when only the default city id is kept. A MockWebServer stands
 * in for the reverse-geo service through the poibase.url system property, and a fixed coordinate
 * provider supplies the position. A fresh CityIdUtil is given the default id, so a lookup is
 * needed. Two callers then register through the location provider before any answer arrives. Both
 * must get the same city from a single request to the server.
 */
package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocationProviderApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.OwnRequests;

/** The city of the driver's position, looked up when none is kept. */
@RunWith(RobolectricTestRunner.class)
public class CityIdUtilTest {
    /**
     * Shut down in tearDown together with clearing the coordinate provider and the base URL
     * property, so later tests reach neither.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        DiLocateManager.getInstance().setCoordinateProvider(null);
        System.clearProperty("poibase.url");
        server.shutdown();
    }

    /**
     * A failure is recorded as the string "failed", so it shows up in the list assertion instead
     * of leaving the list empty.
     */
    private static LocationProviderApi.CityIdCallback into(List<String> answers) {
        return new LocationProviderApi.CityIdCallback() {
            @Override
            public void onCityIdFetched(@NonNull String cityId) {
                answers.add(cityId);
            }

            @Override
            public void onFailed() {
                answers.add("failed");
            }
        };
    }

    @Test
    public void twoCallersAskingDuringOneLookupBothGetTheCity() throws Exception {
        // Prepared before start; the request count at the end checks that both callers shared one
        // lookup.
        OwnRequests.answerOnly(server, "/poiservice/reversegeo");
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"city_id\":1,\"city_name\":\"北京市\"}"));
        server.start();
        System.setProperty("poibase.url", server.url("/").toString());
        DiLocateManager.getInstance().setCoordinateProvider(() -> new LocationProviderApi.Coordinate(39.90, 116.40));
        // Dropping the instance forces a new CityIdUtil, so a city id kept by an earlier test
        // cannot answer without a lookup.
        CityIdUtil.instance = null;
        // Storing the default id marks that no real city is kept, which is what makes the lookup
        // run.
        CityIdUtil.getInstance().prefs.putString(CityIdUtil.KEY_CITY_ID, CityIdUtil.DEFAULT_CITY_ID);

        List<String> first = new CopyOnWriteArrayList<>();
        List<String> second = new CopyOnWriteArrayList<>();
        // Both callbacks are registered back to back before the server can answer, so the second
        // arrives while the first lookup is still running.
        ConfigCenter2.getLocationProvider().setCityIdCallback(into(first));
        ConfigCenter2.getLocationProvider().setCityIdCallback(into(second));
        // Up to 6000 rounds of 10 ms, about one minute, idling the main looper each time, since
        // the answer is delivered through it.
        for (int i = 0; i < 6000 && second.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Each list holds exactly one "1": neither caller gets a second answer or a failure.
        assertEquals(List.of("1"), second);
        assertEquals(List.of("1"), first);
        assertEquals(1, OwnRequests.count(server));
    }
}
