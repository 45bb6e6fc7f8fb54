/*
 * Exercises the preference singleton across a sign-out. It writes a day string, the navigation
 * flag and a DNS push address, which also stamps a push time, and appends two pushed order ids. It
 * then calls the login-state listener with false, as a sign-out would. The user's values must fall
 * back to their defaults, while the pushed order ids joined by "|" must survive.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's preference store follows the account: signing out clears the user's data, the pushed order ids stay. */
@RunWith(RobolectricTestRunner.class)
public class ImConfigTest {

    @After
    public void tearDown() {
        // Clears the static instance so the next test's getInstance() builds a fresh singleton
        // rather than reusing this one.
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
        // Order ids are stored as one string joined by "|" in the order they were added.
        assertEquals("1|2", config.getOidGotFromPush());
        assertEquals("day", config.getString("day_info", null));
        // setDnsPushIp also records a push time under DNSPushTime, so a positive value proves the
        // write happened.
        assertEquals(true, config.getLong("DNSPushTime", 0L) > 0);

        config.onLoginStateChanged(false); // as the account manager tells its login listeners on sign-out

        assertNull(config.getString("day_info", null));
        assertFalse(config.getBoolean("is_nav_on", true));
        // -1 is passed as the default, so reading 0 shows the key was reset to 0 rather than
        // removed.
        assertEquals(0L, config.getLong("DNSPushTime", -1L));
        assertEquals("1|2", config.getOidGotFromPush());
    }
}
