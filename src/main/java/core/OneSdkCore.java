/*
 * Passes the outcome of an identity check to one static listener that the host sets. A null
 * listener drops the results. sendResult is the form without data and passes null as the data.
 */
package core;

import org.json.JSONObject;

import result.ErrorCode;

/**
 * Hands the result of an identity check (its code and data) to the listener that the host set.
 */
public class OneSdkCore {

    public interface ResultListener {
        void onResult(ErrorCode code, JSONObject data);
    }

    /**
     * One static slot: setting a listener replaces the old one, and null drops later results.
     */
    private static ResultListener listener;

    public static void setResultListener(ResultListener resultListener) {
        listener = resultListener;
    }

    public static void sendResult(ErrorCode code) {
        dispatchResult(code, null);
    }

    public static void dispatchResult(ErrorCode code, JSONObject data) {
        // Reading the field once means a listener cleared between the check and the call cannot
        // cause a null dereference.
        ResultListener current = listener;
        if (current != null) {
            current.onResult(code, data);
        }
    }
}
