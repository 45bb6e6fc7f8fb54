/*
 * Implements the security-report service registered for SecurityReportService by delegating every
 * call to the static SecurityReportHelper. init unpacks the application and the COM flag from the
 * config. A single TouchTracker, created with the service, is handed out for touch events, resets
 * and custom reports.
 */
package tl;

import android.view.MotionEvent;

import com.didi.sdk.business.api.SecurityInitConfig;
import com.didi.sdk.business.api.SecurityReportService;

import annotations.Registration;

@Registration(SecurityReportService.class)
public class SecurityReportServiceImpl implements SecurityReportService {

    /**
     * There is one tracker per service instance, and getTouchReporter returns this same object
     * each time.
     */
    public final TouchReporter tracker = new TouchTracker();

    @Override
    public String encrypt(String oriValue) {
        return SecurityReportHelper.encrypt(oriValue);
    }

    @Override
    public void reportRefuseOrder(String orderId) {
        SecurityReportHelper.reportRefuseOrder(orderId);
    }

    @Override
    public void reportGrabOrder(String orderId) {
        SecurityReportHelper.reportGrabOrder(orderId);
    }

    @Override
    public void reportGrabOrderJoin(String orderId) {
        SecurityReportHelper.reportGrabOrderJoin(orderId);
    }

    @Override
    public void reportStopCharge(String orderId) {
        SecurityReportHelper.reportStopCharge(orderId);
    }

    @Override
    public void reportSpeedOrder(String orderId) {
        SecurityReportHelper.reportSpeedOrder(orderId);
    }

    @Override
    public void reportStartCharge(String orderId) {
        SecurityReportHelper.reportStartCharge(orderId);
    }

    @Override
    public void init(SecurityInitConfig config) {
        // config must not be null, because its application and isCom value are read here to feed
        // SecurityReportHelper.init.
        SecurityReportHelper.init(config.getApplication(), config.isCom());
    }

    @Override
    public TouchReporter getTouchReporter() {
        return tracker;
    }

    public static class TouchTracker implements SecurityReportService.TouchReporter {

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            SecurityReportHelper.trackTouch(motionEvent);
        }

        @Override
        public void reset() {
            // reset reaches SecurityWrapper.reset through SecurityReportHelper.flush.
            SecurityReportHelper.flush();
        }

        @Override
        public void reportCustom(String customValue) {
            SecurityReportHelper.reportCustom(customValue);
        }
    }
}
