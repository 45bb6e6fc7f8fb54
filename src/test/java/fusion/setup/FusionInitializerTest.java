/*
 * Runs the web container's start-up once and inspects the parameter provider it registered with
 * the business API. It checks the version, that an app id is present, and a trace id prefix built
 * around the current driver's user id.
 */
package fusion.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.sdk.business.api.ApiParams;
import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The web container's start-up registers the business API's parameters: app id, pay host, trace id prefix of the driver, version. */
@RunWith(RobolectricTestRunner.class)
public class FusionInitializerTest {

    @Test
    public void theParamsProviderAnswersForTheCurrentDriver() {
        FusionInitializer.init(RuntimeEnvironment.getApplication());
        List<ApiParams.Provider> providers = BusinessApi.getInstance().getParamsProviders();
        // The test takes the last provider in the list as the one start-up just added, since other
        // providers may already be registered.
        ApiParams.Provider provider = providers.get(providers.size() - 1);

        assertEquals(2, provider.getVersion());
        assertEquals("101-" + UserInfo.getInstance().getUserId() + "-001", provider.getTraceIdPrefix());
        assertNotNull(provider.getAppId());
    }
}
