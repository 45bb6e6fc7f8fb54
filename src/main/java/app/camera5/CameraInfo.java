/*
 * Pairs an opened camera with its id; the constructor rejects a null camera, while the create
 * factory turns a null camera into a null result.
 */
package app.camera5;

import android.hardware.Camera;

import androidx.annotation.NonNull;

public final class CameraInfo {
    public final Camera camera;
    public final int cameraId;

    public CameraInfo(@NonNull Camera camera, int cameraId) {
        if (camera == null) {
            throw new NullPointerException("Camera cannot be null");
        }
        this.camera = camera;
        this.cameraId = cameraId;
    }

    public static CameraInfo create(Camera camera, int cameraId) {
        return camera == null ? null : new CameraInfo(camera, cameraId);
    }
}
