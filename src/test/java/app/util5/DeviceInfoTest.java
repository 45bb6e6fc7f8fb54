/*
 * Sets up the Robolectric application with a granted phone-state permission and a model name
 * containing a space. It then checks the map from DeviceInfo.getDeviceInfo against the package
 * manager's own version data.
 */
package app.util5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The device fields sent with a request: the app's own version, URL-encoded device values, the sign version. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceInfoCarriesVersionAndEncodedValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowBuild.setModel("Pixel 8");
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);

        Map<String, String> info = DeviceInfo.getDeviceInfo(app);
        // URL encoding turns the space in the model name into a plus sign.
        assertEquals("Pixel+8", info.get(DeviceInfo.KEY_MODEL));
        assertEquals(String.valueOf(pi.versionCode), info.get(DeviceInfo.KEY_VERSION_CODE));
        // A null versionName is expected to appear as an empty string.
        assertEquals(pi.versionName == null ? "" : pi.versionName, info.get(DeviceInfo.KEY_VERSION_NAME));
        assertEquals("", info.get(DeviceInfo.KEY_IMEI)); // the phone service gives no IMEI
        assertEquals("1.0", info.get(DeviceInfo.KEY_SIGN_VERSION));
    }
}
