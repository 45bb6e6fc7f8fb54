/*
 * Null-tolerant front for SfcApi. The single instance looks up an implementation once through
 * ServiceLocator at construction and forwards every call to it. When the delegate is null, getters
 * return null and void methods do nothing.
 */
package app.sfc.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import passenger.PassengerState;

import service.ServiceLocator;

public final class SfcApiProxy implements SfcApi {
    public final SfcApi delegate;

    public SfcApiProxy() {
        Object service = ServiceLocator.getService(SfcApi.class).create();

        this.delegate = (SfcApi) service;
    }

    public static final SfcApiProxy getInstance() {
        return SfcApiProxy.SingletonHolder.INSTANCE;
    }

    @Override
    public final Fragment getFragment() {
        SfcApi api = this.delegate;
        return api != null ? api.getFragment() : null;
    }

    @Override
    public final PassengerState getPassengerState() {
        SfcApi api = this.delegate;
        return api != null ? api.getPassengerState() : null;
    }

    @Override
    public final void showPage(Context context, String s) {
        SfcApi api = this.delegate;
        if (api != null) {
            api.showPage(context, s);
        }
    }

    @Override
    public final void clear() {
        SfcApi api = this.delegate;
        if (api != null) {
            api.clear();
        }
    }

    @Override
    public final void navigate(Context context, String action, String appealNo) {
        SfcApi api = this.delegate;
        if (api != null) {
            api.navigate(context, action, appealNo);
        }
    }

    /**
     * The marker argument is ignored; it only selects this overload, which runs the no-argument
     * constructor.
     */
    public SfcApiProxy(SfcConstructorArg marker) {
        this();
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that happen once even across threads.
     */
    public static final class SingletonHolder {
        public static final SfcApiProxy INSTANCE = new SfcApiProxy((SfcConstructorArg) null);
    }
}
