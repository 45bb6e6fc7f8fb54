/*
 * Requests permission groups from a plain Robolectric activity and records, through one callback,
 * either a single granted answer or one result per permission. When every permission is already
 * held, the callback fires during the request and no helper fragment is added. Otherwise a
 * fragment is added that starts the system request with the group as request code. That fragment's
 * onRequestPermissionsResult feeds back each permission's answer.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.didi.permission.OnPermissionFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A page asks for a permission group: held permissions answer at once, missing ones go to the system and each answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGroupsTest {
    /**
     * Filled by the shared callback; JUnit makes a fresh test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted(int requestCode) {
            answers.add("granted " + requestCode);
        }

        @Override
        public void onResult(String permission, int requestCode, boolean result) {
            answers.add(permission + " " + requestCode + " " + result);
        }
    };

    @Test
    public void heldGroupIsGrantedAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With camera granted beforehand, the group needs no system request.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        PermissionGroups.requestPermissionGroup(activity, DetectCallback.GROUP_CAMERA, callback);
        assertEquals(List.of("granted " + DetectCallback.GROUP_CAMERA), answers);
        assertNull(PermissionGroups.getPermissionFragment(activity));
    }

    @Test
    public void missingPermissionsAreAskedAndEachAnswerReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionGroups.requestPermissionGroup(activity, DetectCallback.GROUP_LOCATION, callback);

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DetectCallback.GROUP_LOCATION, asked.requestCode);
        assertArrayEquals(location, asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        OnPermissionFragment fragment = PermissionGroups.getPermissionFragment(activity);
        assertNotNull(fragment);

        // Granted then denied, in the order the names were sent, gives true for fine and false for
        // coarse location. The 1 in the expected strings is the group's request code.
        fragment.onRequestPermissionsResult(DetectCallback.GROUP_LOCATION, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(location[0] + " 1 true", location[1] + " 1 false"), answers);
        // the fragment is reused for the next request
        assertEquals(fragment, PermissionGroups.getOrCreateFragment(activity));
    }
}
