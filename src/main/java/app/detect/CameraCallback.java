/*
 * Receives camera info, a data path string, or an exception.
 */
package app.detect;

import com.didi.safety.onesdk.callback.OneSdkCameraInfo;

public interface CameraCallback {
    void onCameraInfo(OneSdkCameraInfo jalnoVelCameraInfo);

    void onDataPath(String path);

    void onError(Exception e);
}
