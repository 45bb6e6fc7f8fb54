package com.didi.sdk.business.core.broadorder.filter;

/**
 * 听单手动状态：业务方设置的当前状态，所有读取方共享。
 */
public final class ManualStatusFilter {
    public static volatile int manualStatus;

    private ManualStatusFilter() {
    }
}
