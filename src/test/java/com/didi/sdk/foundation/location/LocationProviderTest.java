/*
 * Checks that the location provider registered with ConfigCenter2 passes fixes from
 * DiLocateManager's SDK listener to app callbacks. A registered coordinate provider then overrides
 * both what callbacks receive and what ConfigCenter2 reads. The test also checks that the provider
 * is of the expected type and that the report service holds a provider. Fixes are fed straight
 * into the SDK listener and asserted without waiting, so delivery to callbacks is synchronous.
 * tearDown stops polling, clears the coordinate override and unregisters the provider, since all
 * three outlast the test.
 */
package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocationProviderApi;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The registered location provider hands the location SDK's fixes to the app's callbacks and reads. */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @After
    public void tearDown() {
        // a refused fix restarts the provider's polling; stop it and drop the override for later tests
        LocationServiceProviderImpl impl = (LocationServiceProviderImpl) ConfigCenter2.getLocationProvider();
        impl.stopLoopCheckLoc();
        DiLocateManager.getInstance().setCoordinateProvider(null);
        DiLocateManager.getInstance().removeListener(impl);
    }

    @Test
    public void fixesReachTheCallbacksAndACoordinateProviderOverridesThem() {
        LocationProviderApi api = ConfigCenter2.getLocationProvider();
        assertTrue(api instanceof LocationServiceProviderImpl);
        // The report service's provider field has to be set once the location provider exists.
        assertTrue(LocationReportBusinessService.getInstance().provider != null);
        List<LocationProviderApi.LocationInfo> fixes = new ArrayList<>();
        api.addLocationListener(new LocationProviderApi.LocationCallback() {
            @Override
            public void onLocationChanged(LocationProviderApi.LocationInfo location) {
                fixes.add(location);
            }
        });

        // the location SDK calls its listener back with a fix
        DiLocateManager.getInstance().locationListener.onLocationChanged(
                DIDILocation.fromGpsInfo(116.40, 39.90, 0, 5, 0, 0, System.currentTimeMillis()));
        // One fix in, one callback out, read at once with no wait.
        assertEquals(1, fixes.size());
        // The fix was built as (longitude 116.40, latitude 39.90), so the callback must report the
        // two the right way round.
        assertEquals(39.90, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(116.40, fixes.get(0).getLongitude(), 1e-9);

        // a registered coordinate provider wins over the fix, for callbacks and reads alike
        api.registerLocateListener(() -> new LocationProviderApi.Coordinate(30.5, 120.1));
        DiLocateManager.getInstance().locationListener.onLocationChanged(
                DIDILocation.fromGpsInfo(116.40, 39.90, 0, 5, 0, 0, System.currentTimeMillis()));
        // The second callback reports 30.5 from the coordinate provider, not the 39.90 in the fix
        // that was fed in.
        assertEquals(30.5, fixes.get(1).getLatitude(), 1e-9);
        // Reads through ConfigCenter2 also see the override's longitude 120.1.
        assertEquals(120.1, ConfigCenter2.getInstance().getLongitude(), 1e-9);
    }
}
