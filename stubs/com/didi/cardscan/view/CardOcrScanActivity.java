// Stand-in for the card-scan SDK's scanner screen: the preview size, the first-frame notice, delayed posts and the card result it is handed.
package com.didi.cardscan.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.didi.aoe.ocr.BankcardInfo;

public class CardOcrScanActivity extends Activity {
    /** Preview width and height asked of the camera. */
    public static int previewWidth = 1280;
    public static int previewHeight = 720;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean previewShown;
    private BankcardInfo result;

    /** The first preview frame arrived. */
    public void onFirstPreviewFrame() {
        previewShown = true;
    }

    /** Runs the task on the main thread after the delay. */
    public void postDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    /** The scanner's result for this screen. */
    public void onResult(BankcardInfo info) {
        result = info;
    }

    public boolean isPreviewShown() {
        return previewShown;
    }

    public BankcardInfo getResult() {
        return result;
    }
}
