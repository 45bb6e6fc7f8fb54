/*
 * Report-count reply for an order. It is serializable, and toString shows errno and count but
 * leaves out errmsg.
 */
package com.didi.sdk.keyreport.unity.fromserver;

import java.io.Serializable;

/**
 * 上报记录数的返回。
 */
public class HistoryCountResult implements Serializable {
    public int errno;
    public String errmsg;
    public long count;

    @Override
    public String toString() {
        return "HistoryCountResult{errno=" + errno + ", count=" + count + "}";
    }
}
