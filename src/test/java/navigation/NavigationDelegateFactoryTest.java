/*
 * Checks which INavigationDelegate NavigationDelegateFactory returns for each MapVendor, through
 * both createNavigation and createNavigationWithFallback. DIDI, and AMAP with fallback, get the
 * DiDiNavigationNewApi adapter. GOOGLE gets EmptyNavigation, and EMPTY_MAP gets null from both
 * methods. The methods differ in what the engine adapter holds: createNavigation leaves its map
 * null, while the fallback method stores the map it was given.
 */
package navigation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.adapter.didiadapter.DiDiNavigationNewApi;
import com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation;
import com.didi.common.navigation.internal.navi.INavigationDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationDelegateFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ownMapGetsOwnEngineAdapterAndGoogleWithoutServicesGetsEmptyOne() {
        Map didi = new Map(context, MapVendor.DIDI);
        INavigationDelegate own = NavigationDelegateFactory.createNavigation(context, didi);
        assertTrue(own instanceof DiDiNavigationNewApi);
        // createNavigation does not hand the map to the engine adapter.
        assertNull(((DiDiNavigationNewApi) own).map);

        Map google = new Map(context, MapVendor.GOOGLE);
        // In this test environment GOOGLE resolves to EmptyNavigation, which keeps the very map it
        // was given.
        INavigationDelegate empty = NavigationDelegateFactory.createNavigation(context, google);
        assertTrue(empty instanceof EmptyNavigation);
        assertSame(google, ((EmptyNavigation) empty).map);

        // No delegate exists for EMPTY_MAP.
        assertNull(NavigationDelegateFactory.createNavigation(context, new Map(context, MapVendor.EMPTY_MAP)));
    }

    @Test
    public void fallbackPassesTheMapAndTakesEmptyAdapterWhenVendorAdapterIsMissing() {
        Map amap = new Map(context, MapVendor.AMAP);
        INavigationDelegate own = NavigationDelegateFactory.createNavigationWithFallback(context, amap);
        // The cast would throw if AMAP did not get the engine adapter; the fallback also passes
        // the same map instance on.
        assertSame(amap, ((DiDiNavigationNewApi) own).map);

        Map google = new Map(context, MapVendor.GOOGLE);
        INavigationDelegate empty = NavigationDelegateFactory.createNavigationWithFallback(context, google);
        // The fallback gives GOOGLE the same EmptyNavigation result, holding the given map.
        assertSame(google, ((EmptyNavigation) empty).map);

        // EMPTY_MAP still gets null even with the fallback.
        assertNull(NavigationDelegateFactory.createNavigationWithFallback(context, new Map(context, MapVendor.EMPTY_MAP)));
    }
}
