package com.kf.universal.open.callback;

/**
 * The host hears which of its views the pay page asks for.
 */
public interface PayViewCallback {

    /** The normal view (or the confirm-arrival one). */
    void onShowNormalView(boolean confirmArrival);

    /** Another view: 0 loading, 1 error, 2 success. */
    void onShowOtherView(int type);
}
