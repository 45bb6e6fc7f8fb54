/*
 * Wraps one Camera1 device. openCamera first releases any open camera, then picks an id, rotates
 * and sizes the preview, and stores the camera and its info for the getters. The preview, texture
 * and callback calls do nothing while no camera is open. autoFocus keeps focus runs from
 * overlapping with a volatile flag that its callback clears. release stops the preview, frees the
 * camera, clears that flag and tells the listener. The wanted size and focus area can be changed
 * at any time; they are read at the next open or the next focus.
 */
package app.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The detection camera (Camera1): opens the asked camera with the preview size closest to the
 * wanted one, turns its preview upright for the display, focuses on an area and tells its
 * listener when it is closed.
 */
public class CameraManager {

    public interface CameraListener {
        void onCameraClosed();
    }

    /**
     * Wanted preview size as {width, height}. When it is null or has fewer than two entries, the
     * first supported size is taken.
     */
    private int[] size;
    private Rect focusArea;
    private CameraListener listener;
    private Camera camera;
    /**
     * Stays -1 until a camera has opened, and keeps the last opened id after release.
     */
    private int cameraId = -1;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private int displayRotation;
    private int previewRotation;
    /**
     * Volatile because autoFocus sets it and the focus callback clears it, possibly on different
     * threads.
     */
    private volatile boolean focusing;

    public CameraManager(int[] size, Rect focusArea) {
        this.size = size;
        this.focusArea = focusArea;
    }

    public void setSize(int[] size) {
        this.size = size;
    }

    public void setFocusArea(Rect focusArea) {
        this.focusArea = focusArea;
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the camera of that id (the front one for a face check when one is there); null when
     * it can't be opened.
     */
    public Camera openCamera(Context context, int id, boolean forFace) {
        // Frees any camera already held, which also tells the listener it closed, before another
        // is opened.
        release();
        int count = Camera.getNumberOfCameras();
        // An out-of-range id falls back to camera 0; for example, id 5 with two cameras opens
        // camera 0.
        int chosen = id >= 0 && id < count ? id : 0;
        // For a face check, the first front-facing camera wins over the asked id. When there is
        // none, the asked id stands.
        if (forFace) {
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    chosen = i;
                    break;
                }
            }
        }
        // A failed open leaves camera null and returns null, with no rotation or size applied.
        try {
            camera = Camera.open(chosen);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return null;
        }
        cameraId = chosen;
        // Refreshes cameraInfo for the chosen id, because the face search may have left it
        // describing another camera.
        Camera.getCameraInfo(chosen, cameraInfo);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayRotation = wm == null ? 0 : degrees(wm.getDefaultDisplay().getRotation());
        // For example, a front camera with sensor orientation 270 on a display rotated 90 gives
        // (360 - (270+90)%360)%360 = 0. A back camera with orientation 90 on rotation 0 gives
        // (90-0+360)%360 = 90.
        previewRotation = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (cameraInfo.orientation + displayRotation) % 360) % 360
                : (cameraInfo.orientation - displayRotation + 360) % 360;
        camera.setDisplayOrientation(previewRotation);
        Camera.Parameters parameters = camera.getParameters();
        // The parameters are read, changed and written back as one set. When no preview sizes are
        // listed, the camera keeps its own size.
        Camera.Size best = closest(parameters.getSupportedPreviewSizes());
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        camera.setParameters(parameters);
        return camera;
    }

    /**
     * Picks the supported size whose pixel count is closest to the wanted one, and the earlier
     * size wins ties. Wanting 1280x720 (921600 pixels) picks 1280x720 over 1920x1080 (a difference
     * of 1152000) and over 640x480 (614400). Aspect ratio plays no part.
     */
    private Camera.Size closest(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (size == null || size.length < 2) {
            return sizes.get(0);
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (Math.abs(s.width * s.height - size[0] * size[1])
                    < Math.abs(best.width * best.height - size[0] * size[1])) {
                best = s;
            }
        }
        return best;
    }

    /**
     * Converts a Surface rotation constant into degrees; any other value counts as 0.
     */
    private static int degrees(int surfaceRotation) {
        switch (surfaceRotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isReady() {
        return camera != null;
    }

    public int getCameraId() {
        return cameraId;
    }

    public Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getFacing() {
        return cameraInfo.facing;
    }

    /** The camera's sensor orientation in degrees. */
    public int getOrientation() {
        return cameraInfo.orientation;
    }

    public int getDisplayRotation() {
        return displayRotation;
    }

    public int getPreviewRotation() {
        return previewRotation;
    }

    public Camera.Size getPreviewSize() {
        // Reads the camera's parameters on each call, so it reports the size that was set at open.
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    /** The preview size as {width, height}, or the wanted size before the camera opens. */
    public int[] getFrameSize() {
        Camera.Size s = getPreviewSize();
        return s == null ? size : new int[]{s.width, s.height};
    }

    /**
     * The preview view's size for the orientation (1 portrait): the screen's width, and the
     * height that keeps the frame's aspect.
     */
    public ViewGroup.LayoutParams getLayoutParams(int orientation) {
        int[] frame = getFrameSize();
        // Uses the system display width, not the width of the view's parent.
        int width = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        // When no frame size is known, the view is a square at full screen width.
        if (frame == null || frame[0] == 0 || frame[1] == 0) {
            return new ViewGroup.LayoutParams(width, width);
        }
        int longSide = Math.max(frame[0], frame[1]);
        int shortSide = Math.min(frame[0], frame[1]);
        // For example, a 1280x720 frame on a 1080-pixel-wide screen gives 1080*1280/720 = 1920 in
        // portrait, and 1080*720/1280 = 607 otherwise, after integer division.
        int height = orientation == 1 ? width * longSide / shortSide : width * shortSide / longSide;
        return new ViewGroup.LayoutParams(width, height);
    }

    public void setPreviewTexture(SurfaceTexture texture) throws IOException {
        if (camera != null) {
            camera.setPreviewTexture(texture);
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public boolean isFocusing() {
        return focusing;
    }

    /** Focuses on the focus area (when set and the camera takes areas), then calls back. */
    public void autoFocus(final Camera.AutoFocusCallback callback) {
        // A call while a focus is running is ignored, and so is a call with no camera.
        if (camera == null || focusing) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (focusArea != null && parameters.getMaxNumFocusAreas() > 0) {
            // One area is set, with 1000, the largest allowed Camera.Area weight.
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(focusArea, 1000)));
            camera.setParameters(parameters);
        }
        // Set before autoFocus starts, so a second call that comes before the callback is dropped.
        // The wrapping callback clears the flag before passing on the result.
        focusing = true;
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                focusing = false;
                if (callback != null) {
                    callback.onAutoFocus(success, c);
                }
            }
        });
    }

    public void release() {
        if (camera == null) {
            return;
        }
        // The preview callback is detached first, so no frames are delivered while the camera is
        // being released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        // Cleared here so that the next opened camera can focus, even if a focus was still
        // running.
        focusing = false;
        // The listener hears of every release, including the one openCamera makes before it
        // reopens.
        if (listener != null) {
            listener.onCameraClosed();
        }
    }
}
