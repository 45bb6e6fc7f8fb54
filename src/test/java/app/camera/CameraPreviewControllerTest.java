/*
 * Checks that a CameraPreviewController writes its camera id, zoom and focus-distance preferences
 * into a Bundle with saveState, and that a second controller built from that Bundle reads them
 * back; the first controller, built with a null Bundle, starts without saved state. It then checks
 * that onCameraOperationChanged(false, false) turns the torch off and leaves the overlay drawer
 * with no pending update.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The capture screen's preview host: its camera settings survive a state save, and an ended operation turns the torch off. */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewControllerTest {

    @Test
    public void settingsSurviveASaveAndTheTorchGoesOffWhenTheOperationEnds() {
        // get() without setup: the activity is only the controller's host and is never taken
        // through its lifecycle.
        CaptureExtendActivity activity = Robolectric.buildActivity(CaptureExtendActivity.class).get();
        CameraPreviewController first = new CameraPreviewController(activity, null);
        first.setCameraIdPref(1);
        first.setZoomPref(3);
        first.setFocusDistancePref(0.5f);
        Bundle saved = new Bundle();
        first.saveState(saved);

        CameraPreviewController restored = new CameraPreviewController(activity, saved);
        assertEquals(1, restored.getCameraIdPref());
        assertEquals(3, restored.zoomFactor);
        // A tolerance of zero requires the float to come back exactly as it was stored.
        assertEquals(0.5f, restored.getFocusDistancePref(), 0f);

        restored.torchOn = true;
        restored.onCameraOperationChanged(false, false);
        assertFalse(restored.torchOn);
        assertFalse(restored.getOverlayDrawer().pendingUpdate);
    }
}
