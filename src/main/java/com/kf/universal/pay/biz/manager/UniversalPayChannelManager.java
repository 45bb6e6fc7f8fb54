/*
 * Maps pay channel ids to their kind and to the method that pays through them. The platform-pay
 * and third-party checks do not overlap, and an id in neither list is false for both.
 * createPayMethod builds a fresh method object on every call.
 */
package com.kf.universal.pay.biz.manager;

import android.content.Context;

import com.kf.universal.pay.sdk.method.alipay.AliPayMethod;
import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.finpay.FinPayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod;

/**
 * The pay channels of the pay page: the platform's own (the balance, 126) and the third parties'
 * (Alipay 128, the wallet 182, the monthly pay 308, UnionPay 209), and the pay method of each.
 */
public class UniversalPayChannelManager {
    public static final int CHANNEL_BALANCE = 126;
    public static final int CHANNEL_ALIPAY = 128;
    public static final int CHANNEL_FIN_PAY = 182;
    public static final int CHANNEL_MONTH_PAY = 308;
    public static final int CHANNEL_UNION_PAY = 209;

    public static boolean isPlatformPayChannel(int channelId) {
        // Only the balance counts as a platform channel.
        return channelId == CHANNEL_BALANCE;
    }

    public static boolean isThirdPayChannel(int channelId) {
        // Exactly the four third-party ids; 126 or any unknown id gives false.
        return channelId == CHANNEL_ALIPAY || channelId == CHANNEL_FIN_PAY || channelId == CHANNEL_MONTH_PAY
                || channelId == CHANNEL_UNION_PAY;
    }

    /** The method that pays through the channel, or null for a channel this page can't pay with. */
    public static PayMethod createPayMethod(Context context, int channelId) {
        // Each call builds a new method bound to the given context; nothing is cached.
        switch (channelId) {
            case CHANNEL_BALANCE:
                return new BalanceMethod(context);
            case CHANNEL_ALIPAY:
                return new AliPayMethod<>(context);
            case CHANNEL_FIN_PAY:
                return new FinPayMethod<>(context);
            case CHANNEL_MONTH_PAY:
                return new MonthPayMethod(context);
            case CHANNEL_UNION_PAY:
                return new UnionPayMethod<>(context);
            default:
                // An unknown id, for example 0, gives null, so callers must check before paying.
                return null;
        }
    }
}
