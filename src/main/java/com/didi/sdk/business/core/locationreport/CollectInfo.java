/*
 * A plain serializable bundle holding an order reference; the four status codes are primitive
 * ints, so an unset one is 0.
 */
package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;

import java.io.Serializable;

/**
 * 一次坐标流上报携带的业务信息：当前订单、定位来源、业务状态、出收车状态与车型
 */
public class CollectInfo implements Serializable {
    public FilterOrderI mOrder;
    public int gpsSource;
    public int bizStatus;
    public int state;
    public int carLevel;
}
