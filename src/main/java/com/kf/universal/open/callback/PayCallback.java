/*
 * The host's listener for how a pay on the pay page ended: success, or failure with a code and
 * message.
 */
package com.kf.universal.open.callback;

/**
 * The host hears how a pay of the pay page ended.
 */
public interface PayCallback {

    void onPaySuccess();

    /** Not paid: the channel's or the server's code and text. */
    void onPayFail(int code, String message);
}
