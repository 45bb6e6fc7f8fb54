/*
 * Drives the login module's action, store and config APIs through OneLoginFacade, using SignIn to
 * create or clear a signed-in driver. The tests check three things: startBizLogin opens
 * OneLoginActivity only for a signed-out driver; logout clears the session and tells LoginManager
 * listeners false; an empty default country code does not replace one already set.
 */
package com.didi.unifylogin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.sdk.business.api.LoginManager;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login module's registered APIs, as the app reaches them through OneLoginFacade. */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Signing out after each test keeps a session one test made from reaching the next.
        SignIn.signOut();
    }

    @Test
    public void businessLoginOpensTheSignInScreenOnlyForASignedOutDriver() {
        SignIn.signOut();
        OneLoginFacade.getActionApi().startBizLogin(app, 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), next.getComponent().getClassName());
        // The application context is not an activity, so starting a screen from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        SignIn.as("13800000002");
        // signed in, and a business line without a state of its own counts as authorized
        OneLoginFacade.getActionApi().startBizLogin(app, 1);
        // The first intent was already taken off the queue above, so null here means the second
        // call started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logoutSignsTheDriverOutAndTellsTheListeners() {
        SignIn.as("13800000003");
        assertEquals("13800000003", OneLoginFacade.getStoreApi().getPhone());
        // A one-element array lets the lambda store the value it is given. The array stays null if
        // the listener is never called.
        Boolean[] told = new Boolean[1];
        LoginManager.LoginStateListener listener = isLogin -> told[0] = isLogin;
        LoginManager.getInstance().addLoginStateListener(listener);
        try {
            OneLoginFacade.getActionApi().logout(app);
        } finally {
            LoginManager.getInstance().removeLoginStateListener(listener);
        }
        // assertFalse unboxes the Boolean, so a listener that was never called makes this line
        // throw instead of pass.
        assertFalse(told[0]);
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(OneLoginFacade.getStoreApi().getPhone());
        assertFalse(OneLoginFacade.getStoreApi().isTokenValid());
    }

    @Test
    public void anEmptyDefaultCountryCodeKeepsTheOneSet() {
        OneLoginFacade.getConfigApi().setDefaultCountryCode("+86");
        OneLoginFacade.getConfigApi().setDefaultCountryCode("");
        assertEquals("+86", OneLoginFacade.getStoreApi().getCountryCode());
    }
}
