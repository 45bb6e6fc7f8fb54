/*
 * Serializable carrier of the order fields used for report history. getSource always returns the
 * driver constant, and toString lists every field except the context.
 */
package com.didi.sdk.keyreport.history;

import android.content.Context;

import java.io.Serializable;

/**
 * Which order's report history to show or save. The context is used to open pages and is not
 * carried when the parameter is passed between pages.
 */
public class ReportHistoryParameter implements Serializable {
    /** Reports from this app are driver reports. */
    public static final String SOURCE_DRIVER = "driver";

    /**
     * transient, so after serialization the receiving side finds null here and has to supply its
     * own context.
     */
    public transient Context context;
    public String orderId;
    /**
     * Unlike the string fields, an orderType that was never set reads 0 and not null.
     */
    public int orderType;
    public String productId;
    public String cityId;
    public String dispatchType;

    public ReportHistoryParameter(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    public String getSource() {
        return SOURCE_DRIVER;
    }

    @Override
    public String toString() {
        return "ReportHistoryParameter{orderId=" + orderId + ", orderType=" + orderType + ", productId=" + productId
                + ", cityId=" + cityId + ", dispatchType=" + dispatchType + "}";
    }
}
