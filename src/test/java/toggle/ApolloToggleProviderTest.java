/*
 * Checks that the ToggleProvider found through ServiceLoader answers from the toggle config held
 * by the toggle SDK's shared instance. It also checks that the heat-map config reads its values
 * from a toggle's experiment params. The toggles helper applies a JSON config directly to that
 * instance, the way a fetched one would be applied. tearDown applies an empty toggle list so later
 * tests see no toggles.
 */
package toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;
import java.util.ServiceLoader;

import featuretoggle.ToggleProvider;
import map.heat.XHeatInfoApolloBean;
import un.HeatInfoConfig;

/** Toggles handed to the feature-toggle SDK and read by the heat-map config, from the fetched toggle config. */
@RunWith(RobolectricTestRunner.class)
public class ApolloToggleProviderTest {

    @After
    public void tearDown() throws Exception {
        ((ApolloImpl) Apollo.sApollo).apply("", ApolloImpl.parse("{\"toggles\":[]}"));
    }

    /**
     * apply takes both the raw text and its parsed form, so the same string is passed twice.
     */
    private static void toggles(String config) throws Exception {
        ((ApolloImpl) Apollo.sApollo).apply(config, ApolloImpl.parse(config));
    }

    @Test
    public void registeredProviderAnswersFromTheFetchedToggles() throws Exception {
        // Only the first registered provider is taken, so any other provider registered ahead of
        // this one would fail the test.
        Iterator<ToggleProvider> it = ServiceLoader.load(ToggleProvider.class).iterator();
        assertTrue(it.hasNext());
        ToggleProvider provider = it.next();
        assertTrue(provider instanceof ApolloToggleProvider);
        toggles("{\"toggles\":[{\"name\":\"t_on\",\"allow\":1,\"experiment\":{\"params\":{\"size\":\"big\"}}},"
                + "{\"name\":\"t_off\",\"allow\":0}]}");
        // allow is true only for a listed toggle whose allow is 1, and a toggle that isn't listed
        // reads as off.
        assertTrue(provider.allow("t_on"));
        assertFalse(provider.allow("t_off"));
        assertFalse(provider.allow("t_missing"));
        // getParams gives the experiment's value when both the toggle and the key exist, and the
        // given default otherwise. A missing key and a missing toggle both give small.
        assertEquals("big", provider.getParams("t_on", "size", "small"));
        assertEquals("small", provider.getParams("t_on", "colour", "small"));
        assertEquals("small", provider.getParams("t_missing", "size", "small"));
    }

    @Test
    public void heatConfigTakesTheExperimentsValuesAndDropsThoseOutOfRange() throws Exception {
        toggles("{\"toggles\":[{\"name\":\"dmk_order_prepare_heat_map\",\"allow\":1,\"experiment\":{\"params\":"
                + "{\"frequency\":60,\"max_radius\":5000,\"android_alpha\":0.5,\"default_zoom\":30}}}]}");
        // The config is read after apply, so the bean carries 60 and 0.5 from the params, and only
        // the out-of-range values fall back.
        XHeatInfoApolloBean bean = HeatInfoConfig.getHeatInfoConfig();
        assertEquals(60L, bean.mFrequency);
        assertEquals(0.5, bean.mHeatAlpha, 0.0);
        // A radius under 10 km and a zoom past 24 fall back to their defaults.
        assertEquals(XHeatInfoApolloBean.defaultMaxRadius, bean.mMaxRadius);
        assertEquals(XHeatInfoApolloBean.defaultZoom, bean.mZoom);
    }
}
