/*
 * Opens a camera on its own named background thread, then passes the result to the scanner view on
 * the main thread.
 */
package app.camera5;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.didi.sdk.foundation.qrscan.zxing.view.BarcodeScannerView;

public class CameraThread extends HandlerThread {

    public final static String THREAD_NAME = "CameraHandlerThread";
    public final BarcodeScannerView scannerView;

    public CameraThread(BarcodeScannerView scannerView) {
        super(THREAD_NAME);
        this.scannerView = scannerView;
        // Starting here lets openCamera call getLooper at once, since a HandlerThread's looper
        // exists only after start.
        start();
    }

    public void openCamera(final int cameraId) {
        Handler handler = new Handler(getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Camera camera = CameraOpener.openCamera(cameraId);
                Handler uiHandler = new Handler(Looper.getMainLooper());
                // Posting to the main looper hands the result back to the UI thread; a null camera
                // reaches the view as a null CameraInfo.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scannerView.setupCameraPreview(CameraInfo.create(camera, cameraId));
                    }
                });
            }
        });
    }
}
