/*
 * Checks under Robolectric that the assistant window service handed out by the SDK's manager is
 * the app's proxy. It also checks that its window depends on the overlay permission, the sign-in,
 * a switch set by showWindowOrFallback and hideWindow, and whether the app is in the background.
 * Each test signs in, sets the shadowed overlay permission and calls the service. tearDown
 * withdraws the permission and signs out so the next test starts with no window showing.
 */
package tg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peltelin.driver.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import assistantapi.CysaNixManager;
import assistantapi.CysaNixService;

/** The assistant window service the app registers for the window SDK, reached through the SDK's manager. */
@RunWith(RobolectricTestRunner.class)
public class CysaNixServiceTest {

    @After
    public void tearDown() {
        ShadowSettings.setCanDrawOverlays(false);
        SignIn.signOut();
    }

    @Test
    public void windowOpensOnlyWithTheOverlayPermissionAndClosesAtSignOut() {
        CysaNixService service = CysaNixManager.getInstance().getService();
        assertTrue(service instanceof CysaNixProxy);
        assertTrue(service.isAdapterReady());
        SignIn.as("13800000000");
        final List<String> told = new ArrayList<>();
        CysaNixService.ShowCallback callback = new CysaNixService.ShowCallback() {
            @Override
            public void onComplete(Activity activity) {
                told.add("complete");
            }

            @Override
            public void onCancel(Activity activity) {
                told.add("cancel");
            }
        };

        // Without the permission the first call is refused, and the callback hears cancel.
        ShadowSettings.setCanDrawOverlays(false);
        service.showWindowOrFallback(callback);
        assertFalse(service.isShowing());
        assertFalse(service.shouldShowWindow());

        ShadowSettings.setCanDrawOverlays(true);
        service.showWindowOrFallback(callback);
        assertTrue(service.isShowing());
        assertTrue(service.shouldShowWindow());
        // One entry per call: the refused first call added cancel and the granted second call
        // added complete, in that order.
        assertTrue(told.toString(), told.equals(java.util.Arrays.asList("cancel", "complete")));

        // Turning the switch off keeps the window from being shown again.
        service.hideWindow();
        assertFalse(service.shouldShowWindow());

        // Signing out hides the window.
        SignIn.signOut();
        assertFalse(service.isShowing());
    }

    @Test
    public void windowShowsWhenTheAppGoesToTheBackAndGoesWhenTurnedOff() {
        CysaNixService service = CysaNixManager.getInstance().getService();
        SignIn.as("13800000000");
        ShadowSettings.setCanDrawOverlays(true);
        service.showWindowOrFallback(null);
        // A started activity puts the app in the foreground, where the window stays hidden even
        // though the switch is on.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(service.isShowing());

        // Pausing and stopping the only activity sends the app to the back, which is when the
        // service shows its window.
        page.pause().stop();
        assertTrue(service.isShowing());

        // hideWindow takes a showing window down at once as well as turning the switch off.
        service.hideWindow();
        assertFalse(service.isShowing());
    }
}
