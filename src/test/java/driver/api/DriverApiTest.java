/*
 * Checks that the static DriverApi.startSelfNavi call starts the self-navigation activity, reading
 * the launched intent back from Robolectric's record of started activities.
 */
package driver.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.nav.driving.sdk.navi.SelfNaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver API opens the navigation SDK's self-navigation page. */
@RunWith(RobolectricTestRunner.class)
public class DriverApiTest {

    @Test
    public void startSelfNaviOpensTheSelfNavigationPage() {
        Application app = RuntimeEnvironment.getApplication();
        DriverApi.startSelfNavi();
        // The intent that the call started is taken back here; only its component's class name is
        // compared.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SelfNaviActivity.class.getName(), opened.getComponent().getClassName());
    }
}
