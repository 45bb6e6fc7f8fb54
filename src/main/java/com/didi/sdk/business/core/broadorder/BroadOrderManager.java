package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.media.MediaPlayer;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.foundation.tools.WakeLockHelper;
import com.didi.sdk.tools.utils.Schedulers;

import java.math.BigInteger;

import servicelocator.ServiceLocator;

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
    private volatile BroadOrderBusinessServiceProvider.RecoveryCallback recoveryCallback;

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
        // the UI is told: the app's router opens the broadcast order page
        ActivityRouter router = ServiceLocator.load(ActivityRouter.class).get();
        if (router != null) {
            router.openBroadOrder(AppContextHolder.getInstance().getAppContext());
        }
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

    /** 设置恢复回调并恢复本地保存的未过期播单：有则开始、重新接收、结束，没有则取消。 */
    public void setRecoveryCallback(BroadOrderBusinessServiceProvider.RecoveryCallback callback) {
        recoveryCallback = callback;
        if (callback == null) {
            return;
        }
        BroadOrder local = cache.getOrder() == null ? cache.loadOrderFromLocal() : null;
        if (local == null) {
            callback.onRecoveryCancelled();
            return;
        }
        callback.onRecoveryStarted();
        receiveOrder(local);
        callback.onRecoveryFinished();
    }

    /** 当前页面是播单页且有待处理的播单 */
    public boolean checkActivity(Activity activity) {
        return activity instanceof BroadOrderActivity && isShowing();
    }

    /** 播单数据中没有价格字段，无法得出金额时返回 null（与未注册服务时一样）。 */
    public BigInteger getPriceAmount(BroadOrderI order, int riseType) {
        AppLogger.getInstance().log("BroadOrderManager -> no price in order " + (order == null ? null : order.getOrderId()) + ", riseType " + riseType);
        return null;
    }

    /** 播放提示音，返回播放器的音频会话 id，无法播放时返回 -1。 */
    public int playSound(BroadOrder order, int resId) {
        MediaPlayer player = MediaPlayer.create(AppContextHolder.getInstance().getAppContext(), resId);
        if (player == null) {
            return -1;
        }
        AppLogger.getInstance().log("BroadOrderManager -> play sound for " + (order == null ? null : order.mOid));
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        return player.getAudioSessionId();
    }
}
