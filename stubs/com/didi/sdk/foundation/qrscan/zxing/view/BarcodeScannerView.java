// Stand-in for the QR-scan SDK's scanner view: keeps the camera it is handed for its preview; draws and decodes nothing.
package com.didi.sdk.foundation.qrscan.zxing.view;

import android.content.Context;
import android.widget.FrameLayout;

import app.camera5.CameraInfo;

public class BarcodeScannerView extends FrameLayout {
    private CameraInfo cameraInfo;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    /** The opened camera, or null when none could be opened. */
    public void setupCameraPreview(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
