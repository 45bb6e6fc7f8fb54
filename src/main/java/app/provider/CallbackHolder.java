/*
 * Stores one process-wide ResultCallback that receives a WebRequest. Setting a new one replaces
 * the old one, and the default is null.
 */
package app.provider;

import app.web.WebRequest;

public class CallbackHolder {

    public interface ResultCallback {
        void onResult(WebRequest request);
    }

    public static ResultCallback callback = null;

    public static void setCallback(ResultCallback callback) {
        CallbackHolder.callback = callback;
    }

    public static ResultCallback getCallback() {
        return callback;
    }

}
