/*
 * Maps each home click to the fixed code string that getCode returns for reporting.
 */
package com.didi.sdk.business.core.home.api;

/**
 * 首页 onboarding 上报的点击码（作为 remark 提交给 dOnboarding）
 */
public enum HomeClickEnum {
    /** 司机对服务中推荐乘客不感兴趣 */
    DRIVER_RECOMMEND_PASSENGER_UNINTEREST("driver_recommend_passenger_uninterest");

    /**
     * This string is what gets sent, not the enum constant's name.
     */
    private final String code;

    HomeClickEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
