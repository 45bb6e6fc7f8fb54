/*
 * Checks that CameraThread opens the requested camera and that the BarcodeScannerView then
 * receives its camera info, using Robolectric's ShadowCamera with two registered cameras. The
 * hand-off to the view is posted to the main thread, which Robolectric runs only when its looper
 * is idled, so the wait loop idles it between sleeps.
 */
package app.camera5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.foundation.qrscan.zxing.view.BarcodeScannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** The scanner's camera thread: the camera opens off the main thread and reaches the view on it. */
@RunWith(RobolectricTestRunner.class)
public class CameraThreadTest {

    @After
    public void tearDown() {
        // ShadowCamera holds its camera info statically, so it is cleared after each test to keep
        // these two cameras out of other tests.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void cameraOpensInTheBackgroundAndIsHandedToTheView() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Id 0 is the front camera and id 1 the back, so opening id 1 must pick that id and not
        // just the first entry.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        BarcodeScannerView view = new BarcodeScannerView(RuntimeEnvironment.getApplication());

        CameraThread thread = new CameraThread(view);
        thread.openCamera(1);

        long end = System.currentTimeMillis() + 60_000;
        while (view.getCameraInfo() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The thread is quit before the assertion, so it doesn't outlive a failing test.
        thread.quitSafely();
        assertEquals(1, view.getCameraInfo().cameraId);
    }
}
