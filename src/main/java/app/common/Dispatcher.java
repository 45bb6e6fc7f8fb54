/*
 * An implementation gets the error and result together with the delivery step, and chooses when to
 * run it.
 */
package app.common;

import org.json.JSONObject;

import re.ErrorCode;

/**
 * Decides when a flow's result is handed on: it runs {@code deliver} once the result may reach the
 * caller.
 */
public interface Dispatcher {
    void dispatch(ErrorCode error, JSONObject result, Runnable deliver);
}
