/*
 * Defines callback interfaces for a recognized voice query and for closing. It keeps one listener
 * of each kind in public fields that the setters replace.
 */
package com.sdk.address.util;

import android.app.Activity;
import android.view.ViewGroup;

public class VoiceAssistantController {

    public static final String TAG = "VioceAssistantController";
    public static final String FUNC_START_ACTION = "sug_func_start";

    public interface QueryListener {
        /**
         * Receives the query text as a plain string.
         */
        void onQuery(String query);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public VoiceAssistantController(Activity activity, String callerId) {
    }

    public void startListening() {
    }

    public void stopListening() {
    }

    public void setQueryListener(QueryListener listener) {
        // A later call replaces the earlier listener, and passing null clears it.
        queryListener = listener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void cancel() {
    }

    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void attachTo(ViewGroup rootViewGroup) {
    }

    public void release() {
    }

    /**
     * Both listener fields are public, so callers can also read or assign them directly without
     * the setters.
     */
    public QueryListener queryListener;
    public OnCloseListener closeListener;

}
