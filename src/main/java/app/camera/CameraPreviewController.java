/*
 * Implements the camera preview's ApplicationInterface for a capture activity. It holds three
 * settings (camera id, zoom factor, focus distance) and passes preview lifecycle events to one
 * overlay drawer. The constructor restores the settings from a Bundle, and saveState writes them
 * back under the same three keys, so those key strings must stay in step. Several preference
 * getters return fixed values, and several callbacks are empty. The draw, stop, close,
 * preview-enabled and operation-change callbacks are forwarded to the overlay drawer.
 */
package app.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;
import com.didi.sdk.foundation.qrscan.camera3.preview.ApplicationInterface;
import scan2.CaptureOverlayDrawer;

public class CameraPreviewController implements ApplicationInterface {
    public static final String TAG = "MyApplicationInterface";
    /**
     * Starts at 0 and is replaced by the restored bundle value or by setCameraIdPref;
     * getCameraIdPref reads it back.
     */
    public int cameraId = 0;
    public final CaptureExtendActivity activity;
    public final CaptureOverlayDrawer overlayDrawer;
    public int zoomFactor = 0;
    public float focusDistance = 0.0F;
    /**
     * Public, and no method here sets it to true; onCameraOperationChanged is the only place that
     * reads it and clears it.
     */
    public boolean torchOn;

    public CameraPreviewController(CaptureExtendActivity activity, Bundle bundle) {
        this.activity = activity;
        overlayDrawer = new CaptureOverlayDrawer(this.activity);

        // A null bundle keeps the defaults of 0, 0 and 0.0F, and a bundle missing a key falls back
        // to the same default for that key.
        if (bundle != null) {
            cameraId = bundle.getInt("cameraId", 0);
            zoomFactor = bundle.getInt("zoom_factor", 0);
            focusDistance = bundle.getFloat("focus_distance", 0.0F);
        }
    }

    @Override
    public boolean getPausePreviewPref() {
        return false;
    }

    @Override
    public boolean getShutterSoundPref() {
        return true;
    }

    @Override
    public String getFlashPref() {
        return "0";
    }

    @Override
    public String getFocusPref(boolean isVideo) {
        return "";
    }

    @Override
    public boolean isVideoPref() {
        return false;
    }

    @Override
    public void touchEvent(MotionEvent event) {

    }

    @Override
    public void onCameraOpened() {

    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public int getCameraIdPref() {
        return cameraId;
    }

    @Override
    public void setCameraIdPref(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public Pair<Integer, Integer> getCameraResolutionPref() {
        // Returns null instead of a size, so any caller reading this preference gets no resolution
        // to unbox.
        return null;
    }

    @Override
    public void setExposureCompensationPref(int exposure) {
        // do nothing
    }

    @Override
    public void setZoomPref(int factor) {
        this.zoomFactor = factor;
    }

    @Override
    public float getFocusDistancePref() {
        return this.focusDistance;
    }

    @Override
    public void setFocusDistancePref(float distance) {
        this.focusDistance = distance;
    }

    @Override
    public void setFocusPref(String focusValue, boolean isVideo) {
        // do nothing
    }

    @Override
    public void onDrawPreview(Canvas canvas) {
        overlayDrawer.onDraw(canvas);
    }

    @Override
    public void onPreviewStopped() {
        // A stop and a close both reset the overlay, so its drawing state does not carry over to
        // the next preview.
        overlayDrawer.reset();
    }

    @Override
    public void onPictureTaken() {

    }

    @Override
    public void onCameraClosed() {
        overlayDrawer.reset();
    }

    @Override
    public void setVideoPref(boolean isVideo) {

    }

    @Override
    public void onCameraError() {

    }

    @Override
    public void onFailedStartPreview() {

    }

    @Override
    public void onPreviewEnabledChanged(boolean enabled) {
        overlayDrawer.setStarted(enabled);
    }

    public void release() {
        if (overlayDrawer != null) {
            overlayDrawer.onStart();
        }
    }

    @Override
    public void onCameraOperationChanged(boolean inOperation, boolean isVideo) {
        // The torch is switched off only when an operation has ended and the flag says it is on;
        // clearing the flag afterwards means a second end-of-operation call does not call
        // setTorchEnabled again.
        if (!inOperation && torchOn) {
            activity.setTorchEnabled(false);
            torchOn = false;
        }

        // Runs on every call, whether or not the torch was touched, so the overlay always sees the
        // latest operation state.
        overlayDrawer.updateState(inOperation);
    }

    /**
     * Writes the same keys the constructor reads; the bundle must not be null, because put is
     * called on it directly.
     */
    public void saveState(Bundle bundle) {
        bundle.putInt("cameraId", cameraId);
        bundle.putInt("zoom_factor", zoomFactor);
        bundle.putFloat("focus_distance", focusDistance);
    }

    public CaptureOverlayDrawer getOverlayDrawer() {
        return overlayDrawer;
    }
}
