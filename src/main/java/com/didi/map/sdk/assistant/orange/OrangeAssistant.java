/*
 * The host page drives these callbacks, beginning with onCreate, which receives a Params bundle. A
 * StatusChanger can be registered to receive status updates, and isInit and getStatus let the host
 * query the assistant's current state.
 */
package com.didi.map.sdk.assistant.orange;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * The lifecycle of the "orange" voice assistant shown over a host page.
 */
public interface OrangeAssistant {

    void onCreate(Params params);

    void onShow();

    void onHide();

    void onResume();

    void onPause();

    void onDestroy();

    void onVoiceUnavailable();

    boolean attachKeyboardView(Bundle bundle);

    void setStatusListener(StatusChanger behavior);

    boolean isInit();

    int getStatus();

    /**
     * What the host page gives the assistant: the host, the host's callback and the container the
     * assistant's views go into.
     */
    class Params {
        /**
         * The host and its callback are kept as Object so this bundle needs no assistant-specific
         * types, while the container keeps its real ViewGroup type.
         */
        private final Object assistantHost;
        private final Object hostCallback;
        private final ViewGroup rootContainer;

        public Params(Object assistantHost, Object hostCallback, ViewGroup rootContainer) {
            this.assistantHost = assistantHost;
            this.hostCallback = hostCallback;
            this.rootContainer = rootContainer;
        }

        @SuppressWarnings("unchecked")
        public <T> T getAssistantHost() {
            // The cast is unchecked: the caller's chosen type is trusted, and a mismatch throws at
            // the caller's assignment.
            return (T) assistantHost;
        }

        @SuppressWarnings("unchecked")
        public <T> T getHostCallback() {
            return (T) hostCallback;
        }

        public ViewGroup getRootContainer() {
            return rootContainer;
        }
    }
}
