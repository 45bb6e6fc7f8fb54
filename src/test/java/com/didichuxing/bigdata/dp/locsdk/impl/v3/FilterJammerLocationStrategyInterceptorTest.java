/*
 * Tests isDriftByOrderPoiAndWifi under the experiment params of the locsdk_order_poi_wifi_check
 * toggle. interceptor() applies those params to the Apollo singleton and saves two fixes at one
 * place to the LocCacheManager singleton. It also sets currentLocation at that place. Each test
 * then sets the Wi-Fi fix and asks about a new GPS fix. tearDown applies an empty toggle list so
 * the params do not reach other tests.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The drift check against the order and the Wi-Fi fixes: the two newest cached fixes are at one
 * place and the new GPS fix is about 1.2 km east of them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterJammerLocationStrategyInterceptorTest {

    /**
     * Longitude comes before latitude; the time is the wall clock at creation.
     */
    private static DIDILocation gps(double lon, double lat) {
        return DIDILocation.fromGpsInfo(lon, lat, 0, 10, 0, 10, System.currentTimeMillis());
    }

    private FilterJammerLocationStrategyInterceptor interceptor(String params) throws Exception {
        // The params text is spliced in raw, so it must itself be a JSON object, as "{}" is.
        String config = "{\"toggles\":[{\"name\":\"locsdk_order_poi_wifi_check\",\"allow\":1,"
                + "\"experiment\":{\"params\":" + params + "}}]}";
        ((ApolloImpl) Apollo.sApollo).apply(config, ApolloImpl.parse(config));
        LocCacheManager.getInstance().saveLocation(gps(87.600, 43.800));
        LocCacheManager.getInstance().saveLocation(gps(87.600, 43.800));
        FilterJammerLocationStrategyInterceptor interceptor =
                new FilterJammerLocationStrategyInterceptor(RuntimeEnvironment.getApplication());
        interceptor.currentLocation = gps(87.600, 43.800);
        return interceptor;
    }

    @After
    public void tearDown() throws Exception {
        ((ApolloImpl) Apollo.sApollo).apply("", ApolloImpl.parse("{\"toggles\":[]}"));
    }

    @Test
    public void aFixAtAWifiFixOfASecondAgoIsNotDrift() throws Exception {
        FilterJammerLocationStrategyInterceptor interceptor = interceptor("{\"poi_max_speed\":30}");
        // 0.015 degrees of longitude at latitude 43.8 is about 111.3 km × 0.015 × cos 43.8° ≈ 1.2
        // km, so the Wi-Fi fix sits at the new GPS fix.
        interceptor.didiWifiLocation = gps(87.615, 43.800);
        // Moves Robolectric's clock one second so the Wi-Fi fix is a second old when the check
        // runs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        assertFalse(interceptor.isDriftByOrderPoiAndWifi(gps(87.615, 43.800)));
    }

    @Test
    public void aFixAbout170MetresSouthOfAFreshWifiFixIsStillDrift() throws Exception {
        FilterJammerLocationStrategyInterceptor interceptor = interceptor("{}");
        // 0.0015 degrees of latitude is about 167 m; with empty params and no clock advance this
        // still counts as drift.
        interceptor.didiWifiLocation = gps(87.615, 43.8015);

        assertTrue(interceptor.isDriftByOrderPoiAndWifi(gps(87.615, 43.800)));
    }
}
