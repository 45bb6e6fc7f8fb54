// Stand-in for the location SDK's listener of business-state changes.
package com.didichuxing.bigdata.dp.locsdk.biz;

public interface BizStateListener {
    void onBizStateChanged(BizState state, String traceId, String orderId);
}
