// Stand-in for the Alipay SDK's pay task: no payment is made; it answers "not paid" (status 4000) unless a test sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String NOT_PAID = "resultStatus={4000};memo={not paid};result={}";
    private static volatile String answer = NOT_PAID;

    public PayTask(Activity activity) {
    }

    /** The SDK's raw answer for the pay string. */
    public String pay(String payInfo, boolean showLoading) {
        // Both arguments are ignored here, unlike Alipay's pay, which runs a payment for payInfo.
        return answer;
    }

    /** For tests: the raw answer the next pays give (null: not paid). */
    public static void setAnswer(String raw) {
        answer = raw == null ? NOT_PAID : raw;
    }
}
