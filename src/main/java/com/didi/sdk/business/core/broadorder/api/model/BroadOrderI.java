package com.didi.sdk.business.core.broadorder.api.model;

/**
 * 抢单、拒单、拉单请求所需的订单信息
 */
public interface BroadOrderI {
    String getOrderId();

    String getPushToken();

    int getPullType();

    int getIsAssign();

    boolean isAssign();

    int getBaseProductId();

    /** 可被改派：拒单时为软拒，不可改派时为硬拒 */
    boolean isDispatchable();
}
