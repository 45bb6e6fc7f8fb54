// Stand-in for the key-report SDK's short order info: the order a report history belongs to.
package com.didi.sdk.keyreport.history;

public class SimpleOrderInfo {
    public String orderId;
}
