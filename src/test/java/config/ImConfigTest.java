package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.didi.sdk.business.api.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's preference store follows the account: signing out clears the user's data, the pushed order ids stay. */
@RunWith(RobolectricTestRunner.class)
public class ImConfigTest {

    @After
    public void tearDown() {
        ImConfig.instance = null;
    }

    @Test
    public void signingOutClearsTheUsersDataButKeepsPushedOrders() {
        ImConfig config = ImConfig.getInstance();
        config.setDayInfo("day");
        config.setNavOn(true);
        config.setDnsPushIp("10.0.0.1");
        config.addOidGotFromPush("1");
        config.addOidGotFromPush("2");
        assertEquals("1|2", config.getOidGotFromPush());
        assertEquals("day", config.getString("day_info", null));
        assertEquals(true, config.getLong("DNSPushTime", 0L) > 0);

        LoginManager.getInstance().notifyLoginStateChanged(false);
        ShadowLooper.idleMainLooper();

        assertNull(config.getString("day_info", null));
        assertFalse(config.getBoolean("is_nav_on", true));
        assertEquals(0L, config.getLong("DNSPushTime", -1L));
        assertEquals("1|2", config.getOidGotFromPush());
    }
}
