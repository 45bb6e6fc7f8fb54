/*
 * Gives callers one static entry point to the online-state business logic by forwarding every call
 * to an implementation looked up once through ServiceLocator. The lookup runs when the nested
 * holder class is first initialised, on the first getInstance call, and its result is kept in a
 * final field. When no implementation was found, boolean queries answer false, void calls do
 * nothing and object getters return null. Callers must therefore treat null from getExtraState and
 * getEndOffParams as possible.
 */
package com.didi.sdk.business.core.carstatus.api;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;

import services.ServiceLocator;

public final class OnlineStateBusinessService implements OnlineStateBusinessServiceProvider {
    /**
     * Null when the locator found no implementation; every method below checks this before
     * delegating.
     */
    public final OnlineStateBusinessServiceProvider provider;

    private OnlineStateBusinessService() {
        provider = ServiceLocator.getService(OnlineStateBusinessServiceProvider.class).get();
    }

    public final static OnlineStateBusinessService getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Returns the facade itself, not the located implementation, so callers still get the null
     * guards.
     */
    public static OnlineStateBusinessServiceProvider getProvider() {
        return getInstance();
    }

    @Override
    public final boolean hasListener(Object listener) {
        return provider != null && provider.hasListener(listener);
    }

    @Override
    public final boolean isStartingOff() {
        return provider != null && provider.isStartingOff();
    }

    @Override
    public final boolean requestEndOffWithListener(EndOffParams endOffParams, OnlineStateListener2 listener) {
        return provider != null && provider.requestEndOffWithListener(endOffParams, listener);
    }

    @Override
    public final boolean intercept(InterceptParam interceptParam) {
        return provider != null && provider.intercept(interceptParam);
    }

    @Override
    public final void addListener(OnlineStateListener listener) {
        if (provider != null) {
            provider.addListener(listener);
        }
    }

    @Override
    public final void onStartNavigation() {
        if (provider != null) {
            provider.onStartNavigation();
        }
    }

    @Override
    public final boolean isEndingOff() {
        return provider != null && provider.isEndingOff();
    }

    /**
     * A false result means either that there is no provider or that the provider itself returned
     * false; callers cannot tell the two apart.
     */
    @Override
    public final boolean requestEndOff(EndOffParams endOffParams) {
        return provider != null && provider.requestEndOff(endOffParams);
    }

    @Override
    public final void removeListener(OnlineStateListener listener) {
        if (provider != null) {
            provider.removeListener(listener);
        }
    }

    /**
     * True when the answer carries an intercept that the online-state service has taken over (its
     * dialog shows instead), so the caller's own error toast is not shown.
     */
    public final boolean shouldSkipToast(InterceptModel interceptModel) {
        // A null model answers false without asking the provider.
        return interceptModel != null && dispatchIntercept(interceptModel);
    }

    @Override
    public final boolean dispatchIntercept(InterceptModel interceptModel) {
        return provider != null && provider.dispatchIntercept(interceptModel);
    }

    @Override
    public final boolean requestStartOff(OnlineStateListener2 listener2) {
        return provider != null && provider.requestStartOff(listener2);
    }

    @Override
    public final boolean isDispatched(Object listener) {
        return provider != null && provider.isDispatched(listener);
    }

    /**
     * Unlike the boolean methods, a missing provider shows up here as null rather than as a
     * default value.
     */
    @Override
    public final ExtraState getExtraState() {
        return provider != null ? provider.getExtraState() : null;
    }

    @Override
    public final boolean isOffline() {
        return provider != null && provider.isOffline();
    }

    @Override
    public final EndOffParams getEndOffParams() {
        return provider != null ? provider.getEndOffParams() : null;
    }

    @Override
    public final boolean isEnded() {
        return provider != null && provider.isEnded();
    }

    @Override
    public final void fetchOnlineStatus() {
        if (provider != null) {
            provider.fetchOnlineStatus();
        }
    }

    /**
     * Holder class: the JVM initialises it, and so performs the lookup, only on first access to
     * INSTANCE. Class initialisation guarantees this creation happens once, even with concurrent
     * callers.
     */
    public static final class Singleton {
        public static final OnlineStateBusinessService INSTANCE = new OnlineStateBusinessService();
        private Singleton() {
        }
    }
}
