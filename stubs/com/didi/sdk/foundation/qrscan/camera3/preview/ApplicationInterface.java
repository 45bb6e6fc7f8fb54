// Stand-in for the QR-scan SDK camera preview's host contract: the settings and events that the preview asks its host for.
package com.didi.sdk.foundation.qrscan.camera3.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.MotionEvent;

public interface ApplicationInterface {
    boolean getPausePreviewPref();
    boolean getShutterSoundPref();
    String getFlashPref();
    String getFocusPref(boolean isVideo);
    boolean isVideoPref();
    void touchEvent(MotionEvent event);
    void onCameraOpened();
    Context getContext();
    int getCameraIdPref();
    void setCameraIdPref(int cameraId);
    Pair<Integer, Integer> getCameraResolutionPref();
    void setExposureCompensationPref(int exposure);
    void setZoomPref(int factor);
    float getFocusDistancePref();
    void setFocusDistancePref(float distance);
    void setFocusPref(String focusValue, boolean isVideo);
    void onDrawPreview(Canvas canvas);
    void onPreviewStopped();
    void onPictureTaken();
    void onCameraClosed();
    void setVideoPref(boolean isVideo);
    void onCameraError();
    void onFailedStartPreview();
    void onPreviewEnabledChanged(boolean enabled);
    void onCameraOperationChanged(boolean inOperation, boolean isVideo);
}
