/*
 * Single shared FilterListener that forwards to the implementation services.ServiceLocator
 * returns, looked up once at construction. Without one, filter returns false and both getters
 * return null.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

public final class FilterListenerService implements FilterListener {

    public final FilterListener delegate = services.ServiceLocator
            .getService(FilterListener.class).getInstance();

    /**
     * Holder whose static field is initialized once, on first access, which gives lazy and
     * thread-safe creation.
     */
    public static final class Singleton {
        public static final FilterListenerService instance = new FilterListenerService();

        private Singleton() {
        }
    }

    private FilterListenerService() {
    }

    public static final FilterListenerService getInstance() {
        return Singleton.instance;
    }

    @Override
    public final boolean filter(Object message) {
        return delegate != null && delegate.filter(message);
    }

    @Override
    public final FilterReportModelI getReportModel() {
        return delegate != null ? delegate.getReportModel() : null;
    }

    @Override
    public final DriverOrderFilterType getFilterType() {
        return delegate != null ? delegate.getFilterType() : null;
    }
}
