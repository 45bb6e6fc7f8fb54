package com.didi.sdk.business.core.broadorder.model;

import java.io.Serializable;

/**
 * 播单的基础信息：订单号、过期时间与抢单倒计时
 */
public class BaseBroadOrder implements Serializable {
    public String mOid;
    /** Seconds since the epoch after which the offer is gone; 0 when it does not expire. */
    public long mExpireTime;
    /** 抢单倒计时秒数，0 表示用默认值 */
    public int mTWait;
    /** 倒计时文案 */
    public String mTWaitDesc;

    public String getOrderId() {
        return mOid;
    }

    public boolean isExpired() {
        return mExpireTime > 0 && System.currentTimeMillis() / 1000L > mExpireTime;
    }
}
