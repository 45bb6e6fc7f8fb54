package com.didi.sdk.business.core.broadorder.api.model;

/**
 * 订单被过滤时随坐标流上报的信息
 */
public interface FilterReportModelI {
}
