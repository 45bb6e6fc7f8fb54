/*
 * Drives the new-order screen: it reads the current order from the shared BroadOrderCache, runs a
 * countdown for the answer window, and starts a grab through the injected BroadOrderStriver or a
 * refusal through BroadOrderRefuser, both reporting back to the cache through default callbacks.
 * init must run before any grab, refusal or reset, because striver and refuser stay null until
 * then. Grabbing and refusing stop the countdown first, and reset tears down the timer, the cached
 * order, striver, refuser and a wake-lock hold together.
 */
package com.didi.sdk.business.core.broadorder.view;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderCache;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderRefuser;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.tools.WakeLockHelper;
import com.didi.sdk.tools.utils.CountDownTimer;

public class BroadOrderViewModel extends ViewModel {

    // 抢单的接口
    public BroadOrderStriver striver;

    // 缓存
    public final BroadOrderCache orderCache = BroadOrderManager.getInstance().getCache();

    // 抢单的Callback
    public final BroadOrderStriver.Callback striverCallback = new BroadOrderStriver.DefaultCallback(orderCache);
    // 拒单的Callback
    public final BroadOrderRefuser.Callback refuserCallback = new BroadOrderRefuser.DefaultCallback(orderCache);

    public BroadOrderRefuser refuser; //拒单实现接口

    public static final String LOG_TAG = "BroadOrderViewModel -> ";

    private static void log(String msg) {
        AppLogger.getInstance().log(msg);
    }

    public interface CountDownListener {

        void onTick(long third, String content);

        void onFinish();
    }

    /**
     * At most one timer is kept here; cancelCountDown nulls it, so repeated cancels do nothing and
     * startCountDownTimer can always begin by cancelling.
     */
    public CountDownTimer countDownTimer;

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void init(@NonNull BroadOrderStriver striver) {
        this.striver = striver;
        this.refuser = new BroadOrderRefuser();
    }

    // 点击拒单按钮。
    public void rejectOrder(boolean autoClick) {
        BroadOrder order = orderCache.getOrder();
        if (order != null) {
            // The order goes to BroadOrderBiz with no callback, and reset runs even when the cache
            // held no order.
            BroadOrderBiz.rejectOrder(order, autoClick, null);
        }
        reset();
    }

    public void startGrabOrder(BroadOrderCheatModel cheatArgs) {

        BroadOrder order = orderCache.getOrder();
        if (order == null) {
            BroadOrderViewModel.log(LOG_TAG + "cancel grab order. (order is null)");
            return;
        }
        BroadOrderViewModel.log(LOG_TAG + "startGrabOrder " + order.mOid);
        // Stopping the countdown first keeps onFinish from firing while the grab is in progress.
        cancelCountDown();

        //真正抢单的逻辑；
        striver.strive(order, cheatArgs, striverCallback);
    }

    /**
     * 打开抢单界面后准备开始倒计时
     *
     * @param countDownListener 接口中包含 onTick(剩余的秒数)
     */
    public void startCountDown(@NonNull final CountDownListener countDownListener) {
        BaseBroadOrder order = orderCache.getOrder();
        if (order == null) {
            BroadOrderViewModel.log(LOG_TAG + "cancel startCountDown. (order is null)");
            return;
        }
        int dom = DriverOrderFilterType.DriverOrderFilterType_NewOrderBroadcast.getValue();
        // The order is marked with the new-order broadcast filter type before its timer starts.
        BroadOrderManager.getInstance().updateOrderStatus(order, dom);

        // 开始倒计时
        startCountDownTimer(order.mTWait, order.mTWaitDesc, 6, countDownListener);
    }

    /**
     * 最终取消倒计时才会保证100%不会回调，否则基本是100%触发回调！！！
     *
     * @param countDownSeconds 倒计时的参数
     * @param countDownListener
     */
    public void startCountDownTimer(
        int countDownSeconds,
        final String desc,
        int defaultCountDownSecond,
        @NonNull final CountDownListener countDownListener) {
        cancelCountDown();

        // A zero or negative wait falls back to the default; startCountDown passes 6, so an order
        // with mTWait 0 counts down 6 seconds.
        if (countDownSeconds <= 0) countDownSeconds = defaultCountDownSecond;

        // Multiplying by a long literal keeps the product in long arithmetic, so large second
        // counts do not overflow int.
        final long totalMs = countDownSeconds * 1000L;
        // The listener sees the full count at once, before the timer's first tick arrives.
        countDownListener.onTick(countDownSeconds, desc);

        countDownTimer = new CountDownTimer(totalMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so adding one rounds partial seconds up: 8400 ms
                // remaining shows 9, and 300 ms shows 1.
                countDownListener.onTick((millisUntilFinished / 1000L) + 1, desc); // 不足一秒也要算
            }

            // 剩余的最后一秒，分别会调用1次 onTick(1秒)与onFinish()
            @Override
            public void onLastTick(long millisUntilFinished) {
                // Routing the last tick through onTick gives the listener the same rounded-up
                // value for the final second.
                onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownListener.onFinish();
            }
        }.start();
    }

    public void reset() {
        cancelCountDown();
        if (orderCache.getOrder() != null) {
            orderCache.clear();
        }
        striver.cancel();
        refuser.reset();
        WakeLockHelper.getInstance().removeHoldReason(16);
    }



    public void startRefuseOrder() {
        BroadOrder order = orderCache.getOrder();
        if (order == null) {
            BroadOrderViewModel.log(LOG_TAG + "cancel refuse order. (order is null)");
            return;
        }
        BroadOrderViewModel.log(LOG_TAG + "startRefuseOrder " + order.mOid);
        cancelCountDown();
        // The refuser is called with true and reports through refuserCallback, whereas rejectOrder
        // goes through BroadOrderBiz and resets immediately.
        refuser.refuse(order, true, refuserCallback);
    }

}
