/*
 * Static facade over the SecurityWrapper SDK. init sets the SDK mode and supplies a callback
 * object that reads user identity from LoginManager. The other methods forward order events,
 * custom values, touch events, encryption and reset calls to the SDK. Each order event is reported
 * under a fixed event name with the order id as its value.
 */
package tl;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LoginManager;
import com.didi.security.wireless.adapter.ISecurityInfo;
import com.didi.security.wireless.adapter.SecurityWrapper;

public class SecurityReportHelper {

    public static final String LOG_TAG = "SecurityReportHelper -> ";

    /**
     * Event names sent to SecurityWrapper.report, and each report method below pairs one of them
     * with an order id.
     */
    public static final String GRAB_ORDER_EVENT = "event_grab_order";
    public static final String START_CHARGE_EVENT = "event_start_charge";
    public static final String STOP_CHARGE_EVENT = "event_stop_charge";
    public static final String REFUSE_ORDER_EVENT = "event_refuse_order";
    public static final String SPEED_ORDER_EVENT = "event_speed_order";
    public static final String GRAB_ORDER_JOIN_EVENT = "event_grab_order_join";

    /**
     * isCom picks the SDK mode, with true selecting COM and false selecting UNCOM. Any exception
     * from setMode or init is caught and logged, so a failed setup does not reach the caller.
     */
    public static void init(Application application, boolean isCom) {
        try {
            SecurityWrapper.setMode(application,
                    isCom ? SecurityWrapper.uMode.COM : SecurityWrapper.uMode.UNCOM);

            // The ISecurityInfo methods query LoginManager on each call instead of capturing
            // values now, so the SDK gets whatever LoginManager returns at call time.
            SecurityWrapper.init(application, new ISecurityInfo() {
                @Override
                public String getUid() {
                    return LoginManager.getInstance().getUid();
                }

                @Override
                public String getTicket() {
                    return LoginManager.getInstance().getTicket();
                }

                @Override
                public String getPhone() {
                    return LoginManager.getInstance().getPhone();
                }

                // Init notifications from the SDK are ignored.
                @Override
                public void onInit(int dataType) {

                }
            });
        } catch (Exception e) {
            AppLogger.l().error(LOG_TAG, "Initialize security SDK error", e);
        }
    }

    /**
     * Unlike init, the report methods catch nothing, so SDK exceptions reach the caller.
     */
    public static void reportGrabOrder(String orderId) {
        SecurityWrapper.report(GRAB_ORDER_EVENT, orderId);
    }

    public static void reportGrabOrderJoin(String orderId) {
        SecurityWrapper.report(GRAB_ORDER_JOIN_EVENT, orderId);
    }

    public static void reportStartCharge(String orderId) {
        SecurityWrapper.report(START_CHARGE_EVENT, orderId);
    }

    public static void reportStopCharge(String orderId) {
        SecurityWrapper.report(STOP_CHARGE_EVENT, orderId);
    }

    public static void reportSpeedOrder(String orderId) {
        SecurityWrapper.report(SPEED_ORDER_EVENT, orderId);
    }

    public static void reportRefuseOrder(String orderId) {
        SecurityWrapper.report(REFUSE_ORDER_EVENT, orderId);
    }

    public static void reportCustom(String value) {
        SecurityWrapper.reportCustom(value);
    }

    public static String encrypt(String oriValue) {
        return SecurityWrapper.encrypt(oriValue);
    }

    public static void trackTouch(MotionEvent ev) {
        SecurityWrapper.onTouchEvent(ev);
    }

    /**
     * flush maps to SecurityWrapper.reset.
     */
    public static void flush() {
        SecurityWrapper.reset();
    }

}
