/*
 * Keeps an ordered list of filter listeners and asks them in turn, with the first match winning.
 * One lookup decides whether a broadcast order is filtered; the other picks the report model for a
 * filtered order. The list is filled through addListener, which CollectLocationInfoManager calls
 * for each FilterListener service.
 */
package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;

import java.util.ArrayList;

public class FilterOrderManager {

    public final ArrayList<FilterListener> listeners = new ArrayList<FilterListener>();

    /**
     * Returns true for a null order, and when any listener filters the order. On the first match
     * it requests the price amount with that listener's filter type and stops. It returns false
     * when the list is empty or no listener matches.
     */
    public boolean filterOrder(final BroadOrderI broadOrder) {
        if (broadOrder == null) {
            return true;
        }

        LocationReportBusinessServiceProviderImpl.logReport("filterOrder OrderId:" + broadOrder.getOrderId());

        if (listeners.size() > 0) {
            for (final FilterListener listener : listeners) {
                if (listener.filter(broadOrder)) {
                    BroadOrderBusinessService.getInstance().getPriceAmount(broadOrder, listener.getFilterType().getValue());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the report model of the first listener whose filter accepts the order, or null when
     * the list is empty or none matches.
     */
    public FilterReportModelI getFilterReport(final FilterOrderI filterOrder) {
        if (listeners.size() <= 0) {
            return null;
        }

        for (final FilterListener listener : listeners) {
            if (listener.filter(filterOrder)) {
                return listener.getReportModel();
            }
        }
        return null;
    }

    /**
     * A null listener is rejected with false; duplicates are not checked, so the same listener can
     * appear more than once.
     */
    public synchronized boolean addListener(final FilterListener listener) {
        if (listener == null) {
            return false;
        }
        return listeners.add(listener);
    }
}
