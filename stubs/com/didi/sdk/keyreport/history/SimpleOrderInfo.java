// Stand-in for the key-report SDK's short order info: the order a report history belongs to and how many reports it holds.
package com.didi.sdk.keyreport.history;

public class SimpleOrderInfo {
    public String orderId;
    public int orderType;
    public long count;
    public String source;

    public SimpleOrderInfo(String orderId, int orderType, long count, String source) {
        this.orderId = orderId;
        this.orderType = orderType;
        this.count = count;
        this.source = source;
    }
}
