/*
 * Tests CameraPreviewController against Robolectric's shadow camera, with a reflective proxy as
 * its SpeechListener so every callback is logged by method name with its arguments. A back camera
 * is registered, opened, bound and given a preview callback. Then small hand-built frames are fed,
 * and only the one that follows requestCapture leaves as onFrame. A timed recording is started,
 * awaited by polling, stopped, and its result is checked for file location and settings. SdkCore's
 * global param is set inside the test and cleared in tearDown, so no later test inherits it.
 */
package safety.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.RecordingFile;
import app.common.SdkCore;
import app.config.CameraSettings;
import app.speech.SpeechListener;
import app.stats.StatsReporter;

/**
 * The detection camera: it opens the asked camera and takes the frame size it gives, hands the
 * next preview frame after a request to its listener turned upright (and only that one), and a
 * recording started in the task's cache folder ends in a result with its file once stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewControllerTest {
    /**
     * Copy-on-write because callbacks may come from threads other than the test thread, such as
     * the recording's, while calls() iterates; that iteration never throws
     * ConcurrentModificationException.
     */
    private final List<Object[]> heard = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        SdkCore.setSdkParam(null);
    }

    /**
     * Keeps arrival order. Each entry holds the method name at index 0 and the arguments from
     * index 1, so calls("onFrame").get(0)[1] is the first argument of the first onFrame.
     */
    private List<Object[]> calls(String name) {
        List<Object[]> found = new java.util.ArrayList<>();
        for (Object[] call : heard) {
            if (name.equals(call[0])) {
                found.add(call);
            }
        }
        return found;
    }

    @Test
    public void framesOnRequestAndRecording() throws Throwable {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera id 0 is registered as back-facing with orientation 90, so the shadow reports a
        // back camera for isBackCamera to find.
        ShadowCamera.addCameraInfo(0, back);
        SdkCore.setSdkParam(new OneSdkParam.Builder().setBizType(BIZ_TYPE.TYPE_FACE).build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSettings settings = new CameraSettings(0, 1, new int[]{640, 480}, "task-7");
        CameraPreviewController controller = new CameraPreviewController(activity, new GLSurfaceView(activity),
                settings, new StatsReporter());
        controller.setListener((SpeechListener) Proxy.newProxyInstance(SpeechListener.class.getClassLoader(),
                new Class<?>[]{SpeechListener.class}, (proxy, method, args) -> {
                    // One slot for the name plus one per argument; a no-argument callback such as
                    // onReady has null args and becomes a one-element entry.
                    Object[] call = new Object[(args == null ? 0 : args.length) + 1];
                    call[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, call, 1, args.length);
                    }
                    heard.add(call);
                    // Returning null suits void callbacks; a listener method with a primitive
                    // return type would throw on it.
                    return null;
                }));

        assertTrue(controller.openCamera(1, 0));
        assertTrue(controller.isBackCamera());
        Camera.Size size = controller.cameraManager.getPreviewSize();
        // The preview size the camera chose is written back into settings, so the settings' size
        // equals the camera's own.
        assertArrayEquals(new int[]{size.width, size.height}, settings.getSize());
        controller.bindPreview();
        controller.startPreviewCallback();
        assertEquals(1, calls("onReady").size());

        // A 4 x 2 frame: Y rows 0 1 2 3 / 4 5 6 7, then one VU pair per 2 x 2 block.
        controller.previewWidth = 4;
        controller.previewHeight = 2;
        // Twelve bytes: 4 × 2 = 8 luma bytes plus 8 / 2 = 4 chroma bytes, the 1.5 bytes per pixel
        // of this layout.
        byte[] frame = {0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 13};
        Camera camera = controller.cameraManager.getCamera();
        shadowOf(camera).invokePreviewCallback(frame);
        // Without a pending request, a frame goes to onPreviewFrame only.
        assertEquals(0, calls("onFrame").size());
        controller.requestCapture();
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(camera).invokePreviewCallback(frame);
        // All three frames reach onPreviewFrame, including the one before the request, yet the
        // single request yields a single onFrame.
        assertEquals(3, calls("onPreviewFrame").size());
        // Trace: the new row r is old column r read from luma row 1 up to row 0, giving 4,0 / 5,1
        // / 6,2 / 7,3, and in this frame the four chroma bytes come out in their original order.
        assertEquals(1, calls("onFrame").size());
        // Turned a quarter clockwise: 2 x 4, each row reading the old column bottom up.
        assertArrayEquals(new byte[]{4, 0, 5, 1, 6, 2, 7, 3, 10, 11, 12, 13}, (byte[]) calls("onFrame").get(0)[1]);

        controller.startTimedRecording(5000);
        // Polls up to 6000 times at 10 ms, roughly a minute, because onStart arrives
        // asynchronously after the recording starts.
        for (int i = 0; i < 6000 && calls("onStart").isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(controller.recording);
        controller.stopRecording();
        // Advancing the main looper by a second lets the posted onResult callback run before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Object[] result = calls("onResult").get(0);
        File video = ((RecordingFile) result[1]).file;
        assertTrue(video.isFile());
        // Recordings go under the activity's cache directory, in AccessSecurityTempDir, then in a
        // folder named after the settings' task id "task-7".
        assertEquals(new File(activity.getCacheDir(), "AccessSecurityTempDir/task-7"), video.getParentFile());
        // The third entry slot, the result's second argument, equals the settings the controller
        // was built with.
        assertEquals(settings, result[2]);
    }
}
