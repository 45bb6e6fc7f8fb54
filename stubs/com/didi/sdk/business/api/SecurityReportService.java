// Stand-in for the business SDK's security report service: the interface the app registers its security reporter under.
package com.didi.sdk.business.api;

import android.view.MotionEvent;

public interface SecurityReportService {
    String encrypt(String oriValue);

    void reportRefuseOrder(String orderId);

    void reportGrabOrder(String orderId);

    void reportGrabOrderJoin(String orderId);

    void reportStopCharge(String orderId);

    void reportSpeedOrder(String orderId);

    void reportStartCharge(String orderId);

    void init(SecurityInitConfig config);

    TouchReporter getTouchReporter();

    /** Takes the driver's touches and custom values for the security SDK. */
    interface TouchReporter {
        void onTouchEvent(MotionEvent motionEvent);

        void reset();

        void reportCustom(String customValue);
    }
}
