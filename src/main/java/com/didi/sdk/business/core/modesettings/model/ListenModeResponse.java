/*
 * Data has one nullable field per group, so a reply may carry any subset of the five, and code
 * reading it must check each group before use.
 */
package com.didi.sdk.business.core.modesettings.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;

/**
 * The listen-mode settings reply: one group per kind of order setting.
 */
public class ListenModeResponse extends BaseNetResponse {
    public Data data;

    public static class Data implements Serializable {
        public DispatchOrder dispatchOrder;
        public FiterOrder fiterOrder;
        public GoodOrderInfo goodOrder;
        public RealOrder realOrder;
        public CountyOrder countyOrder;
    }
}
