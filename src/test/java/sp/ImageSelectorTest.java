/*
 * Puts ImageSelector on a plain activity that has a gallery app registered for its GET_CONTENT
 * pick intent. Source 1 starts the picker at once under REQUEST_GALLERY. Source 0 first asks for
 * the camera permission, adding a tip view to the content while the request is pending and
 * removing it when the answer comes. After a denial, no further activity is started.
 */
package sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {

    /**
     * Ignores both callbacks; the test checks only started intents, permission requests and views.
     */
    private static final ImageSelector.ImageCallback NO_CALLBACK = new ImageSelector.ImageCallback() {
        @Override
        public void onImageReady(Bitmap image) {
        }

        @Override
        public void onSourceSelected(int source) {
        }
    };

    @Test
    public void galleryOpensStraightAwayAndTheCameraFirstAsksForItsPermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with the same action, type and category the selector uses, so the registered
        // ResolveInfo matches its intent.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(ImageSelector.IMAGE_MIME_TYPE)
                .addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        // Registers the fake gallery activity as a handler for the pick intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        ImageSelector selector = new ImageSelector(activity, NO_CALLBACK, false);
        ShadowActivity shadow = shadowOf(activity);

        // Source 1 picks from the gallery, and the gallery intent starts straight away.
        selector.checkPermissionAndOpen(1);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(ImageSelector.REQUEST_GALLERY, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());

        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // Source 0 is the camera, which needs the CAMERA permission first.
        selector.checkPermissionAndOpen(0);
        // What starts is the system's permission request, not the camera.
        assertEquals(ImageSelector.REQUEST_CAMERA_PERMISSION, shadow.getNextStartedActivityForResult().requestCode);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The permission request carries the same request code as the started activity, with
        // CAMERA as its only checked entry.
        assertEquals(ImageSelector.REQUEST_CAMERA_PERMISSION, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The tip tells why while the system asks, and goes when the answer comes.
        assertEquals(before + 1, content.getChildCount());
        // -1 is PackageManager.PERMISSION_DENIED.
        selector.onRequestPermissionsResult(ImageSelector.REQUEST_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(before, content.getChildCount());
        // After the denial nothing else is started, so the camera never opens.
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
