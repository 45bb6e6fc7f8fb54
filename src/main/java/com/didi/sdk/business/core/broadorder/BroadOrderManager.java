package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.tools.WakeLockHelper;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * 听单（播单）管理：收到的播单放入缓存并点亮屏幕，订单到期未处理时按接口取消通知监听者。
 */
public final class BroadOrderManager {
    /** 播单展示期间保持屏幕常亮的原因 */
    public static final int HOLD_REASON_BROAD_ORDER = 16;

    private static volatile BroadOrderManager instance;

    private final BroadOrderConfig config = new BroadOrderConfig();
    private final BroadOrderCache cache = new BroadOrderCache(config);
    private volatile Runnable timeoutRunnable;

    private BroadOrderManager() {
    }

    public static BroadOrderManager getInstance() {
        if (instance == null) {
            synchronized (BroadOrderManager.class) {
                if (instance == null) {
                    instance = new BroadOrderManager();
                }
            }
        }
        return instance;
    }

    public BroadOrderConfig getConfig() {
        return config;
    }

    public BroadOrderCache getCache() {
        return cache;
    }

    public BroadOrderCache getOrderCache() {
        return cache;
    }

    public Runnable getTimeoutRunnable() {
        return timeoutRunnable;
    }

    /** 有待处理的播单 */
    public boolean isShowing() {
        return !cache.isEmpty();
    }

    /** 收到一个播单：已过期的丢弃，否则替换缓存中的订单，到期时通知取消。 */
    public void receiveOrder(BroadOrder order) {
        if (order == null) {
            return;
        }
        if (order.isExpired()) {
            AppLogger.getInstance().log("BroadOrderManager -> drop expired order " + order.mOid);
            return;
        }
        order.receiveTime = System.currentTimeMillis();
        cache.setOrder(order);
        WakeLockHelper.getInstance().addHoldReason(HOLD_REASON_BROAD_ORDER);
        if (order.mExpireTime > 0) {
            final String oid = order.mOid;
            Runnable timeout = () -> cache.notifyOrderCanceledFromApi(new BroadOrderStriveResult(oid));
            timeoutRunnable = timeout;
            Schedulers.postDelayed(timeout, Math.max(0L, order.mExpireTime * 1000L - System.currentTimeMillis()));
        }
    }

    /** 更新缓存中这个订单的处理状态（DriverOrderFilterType） */
    public void updateOrderStatus(BaseBroadOrder order, int status) {
        if (order != null && cache.checkOrderMatch(order.mOid)) {
            cache.updateStatus(status);
        }
    }
}
