/*
 * Opens a Camera1 device by id. A bad id or a failed open gives null instead of an exception.
 */
package app.camera5;

import android.hardware.Camera;

/**
 * Opens a camera by id.
 */
public final class CameraOpener {

    private CameraOpener() {
    }

    /** The opened camera, or null when there is no camera of that id or it can't be opened. */
    public static Camera openCamera(int cameraId) {
        // Checked first, so an out-of-range id gives null without calling Camera.open.
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            return null;
        }
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
