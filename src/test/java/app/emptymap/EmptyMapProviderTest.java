/*
 * Asks the ServiceLocator registry for the MapProvider and checks that it returns the empty-map
 * vendor. That vendor's map delegate for the test application must be an EmptyMap instance. The
 * test runs under Robolectric so that a real application context can be passed to
 * createMapDelegate.
 */
package app.emptymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.MapVendor;
import com.didi.common.map.adapter.emptymapadapter.EmptyMap;
import com.didi.common.map.MapProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servicelocator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class EmptyMapProviderTest {

    @Test
    public void registryHandsOutTheEmptyVendorWhichMakesAnEmptyMap() {
        MapProvider provider = ServiceLocator.load(MapProvider.class).get();
        assertEquals(MapVendor.EMPTY_MAP, provider.getMapVendor());
        assertTrue(provider.createMapDelegate(RuntimeEnvironment.getApplication(), false) instanceof EmptyMap);
    }
}
