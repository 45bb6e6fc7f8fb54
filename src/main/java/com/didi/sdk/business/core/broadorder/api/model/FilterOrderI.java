package com.didi.sdk.business.core.broadorder.api.model;

/**
 * 过滤上报用的订单状态
 */
public interface FilterOrderI {
    boolean isCancelled();

    boolean isFinished();

    boolean isArrived();

    boolean isBoarded();
}
