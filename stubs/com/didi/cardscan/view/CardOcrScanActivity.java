// Stand-in for the card-scan SDK's scanner screen under its short member names: the preview size, the first-frame notice, delayed posts and the card result it is handed.
package com.didi.cardscan.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.didi.aoe.ocr.BankcardInfo;

public class CardOcrScanActivity extends Activity {
    /** Preview width and height asked of the camera. */
    public static int g = 1280;
    public static int h = 720;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean previewShown;
    private BankcardInfo result;

    /** The first preview frame arrived. */
    public void M1() {
        previewShown = true;
    }

    /** Runs the task on the main thread after the delay. */
    public void N1(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    /** The scanner's result for this screen. */
    public void I1(BankcardInfo info) {
        result = info;
    }

    public boolean isPreviewShown() {
        return previewShown;
    }

    public BankcardInfo getResult() {
        return result;
    }
}
