// Stand-in for the finance SDK's pay task: holds the parameters of the pay under way; no payment is made: a started pay fails (not paid) unless a test sets it to succeed or to be cancelled.
package com.xiaojukeji.finance.hebe;

public final class HebeTask {
    private static final HebeTask INSTANCE = new HebeTask();
    private volatile HebePayKfParams params;

    public static HebeTask getInstance() {
        return INSTANCE;
    }

    public HebePayKfParams getParams() {
        return params;
    }

    private static volatile boolean paid;

    /** Starts a monthly pay: its params become the pay under way; it fails unless a test set it paid. */
    public void startPay(android.app.Activity activity, HebePayKfParams params, IHebeCallBack.PayCallBack callBack) {
        this.params = params;
        if (callBack == null) {
            return;
        }
        if (cancelled) {
            callBack.onCancel();
        } else if (paid) {
            callBack.onSuccess();
        } else {
            callBack.onFail();
        }
    }

    /** For tests: whether the next monthly pays succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    private static volatile boolean cancelled;

    /** For tests: whether the user cancels the next monthly pays. */
    public static void setCancelled(boolean value) {
        cancelled = value;
    }
}
