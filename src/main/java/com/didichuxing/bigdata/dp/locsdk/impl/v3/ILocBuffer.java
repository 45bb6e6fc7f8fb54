/*
 * Contract for a buffer that decides whether to keep each location response, and can be emptied.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

interface ILocBuffer {
    /**
     * 缓存定位结果，如果接受则返回true，拒绝则返回false
     */
    boolean acceptResponse(LocationServiceResponse resp);

    void clear();
}
