/*
 * Reports location while started. startAssistant reports at once and then every five minutes on
 * the main looper. stopAssistant removes the pending report, which ends the loop.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;

/**
 * 服务助手：接驾期间按周期立即上报位置（每5分钟一次，开始时先报一次）
 */
public class ServingAssistant {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    public static final long REPORT_INTERVAL_MILLIS = 5 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            LocationReportBusinessService.getInstance().reportNow();
            handler.postDelayed(this, REPORT_INTERVAL_MILLIS);
        }
    };

    public void startAssistant() {
        // A second start is ignored, so only one report loop runs.
        if (started) {
            return;
        }
        started = true;
        // The first run happens on the caller's thread; later runs come from the main-thread
        // handler.
        reportTask.run();
    }

    public void stopAssistant() {
        started = false;
        handler.removeCallbacks(reportTask);
    }

    public boolean isStarted() {
        return started;
    }
}
