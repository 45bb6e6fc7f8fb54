/*
 * Starts the whole application and checks that its locate config reaches the location provider and
 * that locating begins only after the driver is audited and an activity is in front. Privacy
 * consent is marked signed before onCreate. The config read back from ConfigCenter2 must show the
 * expected tag and city-id timing, with no locating yet. The test then brings an activity to the
 * front, marks the driver audited, clears the cached fix and starts the provider's polling, then
 * waits for the locate manager to report locating. tearDown undoes the polling, audit state,
 * locating, push channel and privacy singleton, because all of them are process-wide.
 */
package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AuditManager;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.LocateConfig;
import com.peltelin.driver.app.MineTorApplication;
import com.peltelin.driver.other.privacy.PrivacyPermisSpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start hands its locate config to the location provider, whose polling starts locating once the driver is audited and the app in front. */
@RunWith(RobolectricTestRunner.class)
public class LocateStartTest {

    @After
    public void tearDown() {
        ((LocationServiceProviderImpl) ConfigCenter2.getLocationProvider()).stopLoopCheckLoc();
        // Audit state is global, so it is reset to keep other tests from starting out audited.
        AuditManager.getInstance().getAuditState().setAudited(false);
        DiLocateManager.getInstance().stopLocate();
        // the start-up also began the push channel, and the signed flag lives on in the first application's preferences
        com.didi.sdk.foundation.push.didi.DiPushCenter.INSTANCE.release();
        com.peltelin.driver.other.privacy.PrivacyPermisSpUtil.sInstance = null;
    }

    @Test
    public void appStartStartsLocatingForAnAuditedDriver() throws Exception {
        // Consent is set before onCreate so that the start-up runs with privacy signed.
        PrivacyPermisSpUtil.getInstance().setPrivacySigned(true);
        MineTorApplication.getInstance().onCreate();

        LocateConfig config = ConfigCenter2.getInstance().getLocateConfig();
        assertEquals("gs", config.getTag());
        // city id refreshed every 20 minutes, 3 retries, while the toggle is off
        assertEquals(20 * 60 * 1000L, config.getData().getCityIdConfig().getInterval());
        assertEquals(3, config.getData().getCityIdConfig().getRetryCount());
        // Right after start-up nothing is locating yet, because no activity is in front and the
        // driver is not audited.
        assertFalse(DiLocateManager.getInstance().isLocating());

        // in front (background locating is off by default) and audited
        Robolectric.buildActivity(android.app.Activity.class).setup();
        AuditManager.getInstance().getAuditState().setAudited(true);
        LocationServiceProviderImpl provider = (LocationServiceProviderImpl) ConfigCenter2.getLocationProvider();
        provider.latestLocation.clear(); // a fresh fix (from an earlier test) makes locating needless
        // Polling starts only after the activity and the audit flag are in place, so its first
        // check sees both.
        provider.startLoopCheckLoc(0);
        // Waits up to 200 rounds of 10 ms, about two seconds, for the polling thread to start
        // locating.
        for (int i = 0; i < 200 && !DiLocateManager.getInstance().isLocating(); i++) {
            Thread.sleep(10);
        }
        assertTrue(DiLocateManager.getInstance().isLocating());
    }
}
