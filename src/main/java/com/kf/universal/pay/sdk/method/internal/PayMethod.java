/*
 * Base of a pay channel. Callers set the callback, listener, extra params and pay config, then
 * call pay. pay rejects invalid info through the callback and otherwise hands it to doPay, which
 * subclasses override. The channel's own results go through notifyThirdPayResult to the listener.
 * The id and order getters chain down to getMethodId and getOrder, so overriding those two changes
 * all the rest.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/**
 * A pay channel of the pay page: pays a prepay and tells its callback how the pay ended (and its
 * listener the channel's own result, {@link com.kf.universal.pay.sdk.model.ThirdPayResult}).
 */
public abstract class PayMethod {

    /** How a pay ended: complete, or an error (1 cancelled, 0 or another code failed). */
    public interface CallBack {
        void onComplete();

        void onError(int errCode, String msg);

        /**
         * Reports a failure with code 0 and an empty message, the same error pay sends for invalid
         * params.
         */
        default void onError() {
            onError(0, "");
        }
    }

    /** The channel's own result of a pay. */
    public interface ThirdPayResultListener {
        void onThirdPayResult(int result);
    }

    /** The trip that the bill belongs to. */
    public static class ExtraParams {
        public String travelId;
    }

    /** The wallet's token and pay mode for the pay. */
    public static class PayConfig {
        public String token;
        public int payMode;
    }

    protected Context mContext;
    protected CallBack mCallBack;
    protected ExtraParams extraParams;
    /**
     * Never null: it starts as an empty config, and setPayConfig swaps a null for a fresh one, so
     * callers of getPayConfig need no null check.
     */
    private PayConfig payConfig = new PayConfig();
    private ThirdPayResultListener thirdPayResultListener;

    public PayMethod(Context context) {
        this.mContext = context;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setThirdPayResultListener(ThirdPayResultListener listener) {
        this.thirdPayResultListener = listener;
    }

    public void setExtraParams(ExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig == null ? new PayConfig() : payConfig;
    }

    public PayConfig getPayConfig() {
        return payConfig;
    }

    /** Pays the prepay: params this channel can't use end as an error, the rest go to {@link #doPay}. */
    public void pay(PrepayInfo info) {
        // With the base check only null info is invalid; subclasses can narrow this by overriding
        // isValidParams.
        if (!isValidParams(info)) {
            if (mCallBack != null) {
                // Without a callback, an invalid pay ends with no report.
                mCallBack.onError(0, "");
            }
            return;
        }
        doPay(info);
    }

    /** The channel's own pay step. */
    public void doPay(PrepayInfo info) {
    }

    public abstract <T> boolean isSupported(T payParam);

    public <T> boolean isAvailable(T payParam) {
        return true;
    }

    public <T> boolean isValidParams(T params) {
        return params != null;
    }

    /**
     * Gives the same result as isValidParams, including any override of it.
     */
    public <T> boolean checkParam(T params) {
        return isValidParams(params);
    }

    public int getOrder() {
        return 0;
    }

    public int getPriority() {
        // Priority, order, payment type and method ids are all 0 unless a subclass overrides
        // getOrder or getMethodId.
        return getOrder();
    }

    public int getMethodId() {
        return 0;
    }

    public int getPayType() {
        return getMethodId();
    }

    public int getPayMethodId() {
        return getPayType();
    }

    public int getRequestCode() {
        return 0;
    }

    protected void notifyThirdPayResult(int result) {
        if (thirdPayResultListener != null) {
            thirdPayResultListener.onThirdPayResult(result);
        }
    }

    protected void notifyPayResult(int result) {
        // Behaves the same as notifyThirdPayResult; with no listener set, the result is dropped.
        notifyThirdPayResult(result);
    }
}
