/*
 * Checks the bridge-side LocationProviderImpl, which wraps the app's location service. Once a
 * listener is added, each fix fed into DiLocateManager's listener reaches it as a
 * LocationChangeEvent. The event's Location carries the fix's latitude and longitude and a city_id
 * extra. After the listener is removed, further fixes no longer reach it. Because registration
 * with the location service happens on a worker thread, fixes are fed in a loop until the first
 * one gets through.
 */
package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import app.apollo.LocationProviderImpl;
import app.bridge3.LocationChangeListener;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.swarm.toolkit.LocationChangeEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The bridge's location provider: each fix of the app's location service reaches its listeners as a Location with the city. */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderImplTest {

    @After
    public void tearDown() {
        // The provider under ConfigCenter2 is stopped and removed from DiLocateManager, since
        // adding a bridge listener can leave it polling and registered.
        LocationServiceProviderImpl impl = (LocationServiceProviderImpl) ConfigCenter2.getLocationProvider();
        impl.stopLoopCheckLoc();
        DiLocateManager.getInstance().removeListener(impl);
    }

    @Test
    public void fixesReachTheBridgeListeners() throws Exception {
        // Built on a fresh ApiConfig, separate from any provider other tests made.
        LocationProviderImpl provider = new LocationProviderImpl(new ApiConfig());
        List<LocationChangeEvent> events = new CopyOnWriteArrayList<>();
        LocationChangeListener listener = events::add;
        provider.addLocationListener(listener);

        // the provider registers with the location service on a worker thread: feed fixes until one arrives
        long end = System.currentTimeMillis() + 60_000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            DiLocateManager.getInstance().locationListener.onLocationChanged(
                    DIDILocation.fromGpsInfo(116.40, 39.90, 0, 5, 0, 0, System.currentTimeMillis()));
            Thread.sleep(10);
        }
        assertTrue(!events.isEmpty());
        Location location = events.get(0).getLocation();
        assertEquals(39.90, location.getLatitude(), 1e-9);
        assertEquals(116.40, location.getLongitude(), 1e-9);
        // The city_id extra has to equal the city id ConfigCenter2 holds at the time of the check.
        assertEquals(ConfigCenter2.getInstance().getCityId(), location.getExtras().getString("city_id"));

        provider.removeLocationListener(listener);
        // The count is taken after removal; a second fix fed straight in must leave it unchanged.
        int seen = events.size();
        DiLocateManager.getInstance().locationListener.onLocationChanged(
                DIDILocation.fromGpsInfo(116.41, 39.91, 0, 5, 0, 0, System.currentTimeMillis()));
        assertEquals(seen, events.size());
    }
}
