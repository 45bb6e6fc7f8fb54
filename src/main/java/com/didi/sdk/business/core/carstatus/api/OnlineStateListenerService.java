/*
 * Forwards start-off and end-off results to a listener located once through ServiceLocator, behind
 * a lazily created singleton. When no listener is registered, both callbacks are silently dropped.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import services.ServiceLocator;

public final class OnlineStateListenerService implements OnlineStateBusinessServiceProvider.OnlineStateListener {
    /**
     * Resolved when the holder class initialises; null when nothing is registered.
     */
    public final OnlineStateBusinessServiceProvider.OnlineStateListener listener;

    private OnlineStateListenerService() {
        listener = ServiceLocator.getService(OnlineStateBusinessServiceProvider.OnlineStateListener.class).get();
    }

    public final static OnlineStateListenerService getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * success and bundle are passed through as received; this class makes no copy of the bundle.
     */
    @Override
    public final void onEndOff(boolean success, Bundle bundle) {
        if (listener != null) {
            listener.onEndOff(success, bundle);
        }
    }

    @Override
    public final void onStartOff(boolean success, Bundle bundle) {
        if (listener != null) {
            listener.onStartOff(success, bundle);
        }
    }

    public static final class Singleton {
        public static final OnlineStateListenerService INSTANCE = new OnlineStateListenerService();
        private Singleton() {
        }
    }
}
