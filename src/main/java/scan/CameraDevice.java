/*
 * Pairs an opened Camera with its sensor orientation, both fixed at construction, and defines
 * Resolution as an immutable width-and-height pair in pixels.
 */
package scan;

import android.hardware.Camera;

/**
 * The scanner's open camera (Camera1) with the orientation of its sensor; a Resolution is a screen
 * or preview size in pixels.
 */
public class CameraDevice {

    public static class Resolution {
        public final int width;
        public final int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Camera camera;
    /**
     * Taken as the caller passes it; this class never reads it from the camera.
     */
    private final int cameraOrientation;

    public CameraDevice(Camera camera, int cameraOrientation) {
        this.camera = camera;
        this.cameraOrientation = cameraOrientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }
}
