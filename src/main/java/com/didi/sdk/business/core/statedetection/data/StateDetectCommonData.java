/*
 * Plain holder of the state-check page's two results. update replaces both fields and returns this
 * for chaining. toString prints the order count and recommendation title instead of the full
 * objects.
 */
package com.didi.sdk.business.core.statedetection.data;

import java.util.List;

/**
 * 状态检测页的公共数据：当前订单与热区推荐，任一请求失败时对应项为 null。
 */
public class StateDetectCommonData {
    public List<StateDetectSelectorOrderListResponse.Order> orders;
    public StateDetectHotMapRecommendResponse.Item hotMapRecommend;

    /**
     * Overwrites both fields together, so passing null for one of them clears it.
     */
    public StateDetectCommonData update(List<StateDetectSelectorOrderListResponse.Order> orders,
                                        StateDetectHotMapRecommendResponse.Item hotMapRecommend) {
        this.orders = orders;
        this.hotMapRecommend = hotMapRecommend;
        return this;
    }

    @Override
    public String toString() {
        return "StateDetectCommonData{orders=" + (orders == null ? null : orders.size())
                + ", hotMapRecommend=" + (hotMapRecommend == null ? null : hotMapRecommend.title) + "}";
    }
}
