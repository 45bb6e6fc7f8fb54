/*
 * Checks that a location error reported through DIDILocationManagerImpl makes DNetWorkUtils check
 * connectivity on a background thread. The check writes its result to networkOnline and its time
 * to lastCheckTime. A second error inside the interval must start no new check. The test turns the
 * network-status switch on, gives Robolectric a validated internet connection, and points the
 * SDK's context cache at the test application. tearDown puts all of these back.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.didi.flp.utils.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** A location error makes the SDK check (at most once per interval) whether the network is online. */
@RunWith(RobolectricTestRunner.class)
public class DNetWorkUtilsTest {
    /**
     * The context cache is shared across tests, so the value it held before this test is saved and
     * restored in tearDown.
     */
    private final Context previousContext = DAppContextCache.instance.getContext();

    @After
    public void tearDown() {
        // Restores the switch, the context, the check time and the result, so later tests start
        // from the values they had outside this test.
        ApolloProxy.getInstance().getNetworkStatusConfig().isOpen = false;
        DAppContextCache.instance.setContext(previousContext);
        DNetWorkUtils.getInstance().lastCheckTime = 0;
        DNetWorkUtils.getInstance().networkOnline = true;
    }

    @Test
    public void locationErrorChecksTheNetworkOnceAnInterval() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The active network reports the INTERNET and VALIDATED capabilities, so the check should
        // find it online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        DAppContextCache.instance.setContext(app);
        ApolloProxy.getInstance().getNetworkStatusConfig().isOpen = true;
        DNetWorkUtils utils = DNetWorkUtils.getInstance();
        // Starting from false means only a completed check can turn it true.
        utils.networkOnline = false;

        DIDILocationManagerImpl.getInstance(app).notifyError(ErrInfo.ERR_CODE_101, new ErrInfo(ErrInfo.ERR_CODE_101));
        // The check runs off the test thread. The loop polls every 10 ms, for up to about a
        // minute, until lastCheckTime has been set.
        for (int n = 0; n < 6000 && utils.lastCheckTime == 0; n++) {
            Thread.sleep(10);
        }
        assertTrue(utils.networkOnline);
        long checked = utils.lastCheckTime;
        assertTrue(checked > 0);

        // Within the interval a second error starts no new check.
        utils.networkOnline = false;
        DIDILocationManagerImpl.getInstance(app).notifyError(ErrInfo.ERR_CODE_101, new ErrInfo(ErrInfo.ERR_CODE_101));
        // The 200 ms wait gives a second check time to run if one had started. An unchanged
        // lastCheckTime and a networkOnline still false show that none did.
        Thread.sleep(200);
        assertEquals(checked, utils.lastCheckTime);
        assertTrue(!utils.networkOnline);
    }
}
