/*
 * Contract for a message filter: filter gives a yes-or-no result for one message, and the two
 * getters describe the filter.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import annotations.ServiceInterface;

@ServiceInterface
public interface FilterListener {
    boolean filter(Object message);

    FilterReportModelI getReportModel();

    DriverOrderFilterType getFilterType();
}
