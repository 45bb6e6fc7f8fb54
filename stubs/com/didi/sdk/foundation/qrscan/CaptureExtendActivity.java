// Stand-in for the QR-scan SDK's capture screen: a plain activity with no camera, so capture stays paused and the torch off.
package com.didi.sdk.foundation.qrscan;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureExtendActivity extends AppCompatActivity {
    private final CaptureController captureController = new CaptureController();
    private boolean torchEnabled;

    /** The camera capture state; without a camera nothing is captured. */
    public static class CaptureController {
        public boolean isPaused() {
            return true;
        }
    }

    public CaptureController getCaptureController() {
        return captureController;
    }

    public void setTorchEnabled(boolean enabled) {
        torchEnabled = false;
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }
}
