/*
 * Holds one verification question and, later, its answer. getLeftButton and getRightButton fall
 * back to localized no and yes buttons that carry RESULT_NO and RESULT_YES, and cache them in the
 * fields.
 */
package com.didi.sdk.keyreport.unity;

import android.content.Context;

import com.didi.sdk.keyreport.R;

import app.verify2.ButtonConfig;

/**
 * One road-event verification asked of the driver: the mission and where it is asked, the dialog's
 * title and buttons, and, once answered, the chosen result and how long the dialog was up.
 */
public class VerificationEventParam {
    public static final int RESULT_YES = 1;
    public static final int RESULT_NO = 2;

    public String mid;
    public String route_id;
    public String order_id;
    public String userId;
    public int mType;
    public double userLocLat;
    public double userLocLng;
    public boolean isNightMode;
    public String mDialogTitilValue;
    /** Set from the mission; when null the dialog shows its own no / yes buttons. */
    public ButtonConfig leftButton;
    public ButtonConfig rightButton;

    /**
     * -1 marks no answer yet, distinct from both result constants; VerifyRequestUtil sends
     * whatever value is here.
     */
    public int result = -1;
    public int duration;

    public ButtonConfig getLeftButton(Context context) {
        // The button is built on the first call and stored, so later calls return the same object
        // even when given another context.
        if (leftButton == null) {
            leftButton = new ButtonConfig(context.getString(R.string.driver_report_verify_no), null, 0, RESULT_NO);
        }
        return leftButton;
    }

    public ButtonConfig getRightButton(Context context) {
        if (rightButton == null) {
            rightButton = new ButtonConfig(context.getString(R.string.driver_report_verify_yes), null, 0, RESULT_YES);
        }
        return rightButton;
    }
}
