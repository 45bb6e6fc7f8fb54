/*
 * Shows a request to change the trip destination as a card with a countdown, and sends the
 * driver's accept or reject reply to the server. Messages arrive through a receiver that is
 * registered in onCreate and unregistered in onDestroy. A valid request stores the model, shows
 * the card, starts the timer and makes the component visible. Button clicks and the timer reaching
 * zero both go through sendReply, which keeps the request handle in pendingRequest so that only
 * one reply is in flight. A result message or an invalid request resets the card, timer and
 * visibility together.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.api.ModifyDestinationBiz;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.util.EventTracker;

/**
 * 改变目的地卡片presenter。
 */
class ModifyDestinationPresenter extends IPresenter<IModifyDestinationCardView> implements PauseEnableLocalCountDownTimer.OnTimeTickCallback {

    private static final String TAG = "ModifyDestinationPresenter -> ";

    /**
     * Set only by onRequestReceived for a request with positive show time that passes isValid, and
     * never cleared here, so sendReply always uses the last request that was shown.
     */
    private RequestModifyDestinationModel requestModel;

    private final ModifyDestinationCardComponent.VisibleController visibleController;

    private final ModifyDestinationMsgReceiver msgReceiver = new ModifyDestinationMsgReceiver();

    /**
     * Recreated for each shown request and set to null by releaseCountDown, so every timer helper
     * checks for null first.
     */
    private PauseEnableLocalCountDownTimer countDownTimer;

    /**
     * sendReply为网络请求对象。
     */
    private Object pendingRequest;

    public ModifyDestinationPresenter(Context context, ModifyDestinationCardComponent.VisibleController visibleController) {
        super(context);
        this.visibleController = visibleController;
    }

    public void onAgreeClick() {
        // Status 1 with type 1 means the user accepted, matching the values documented on
        // sendReply.
        sendReply(1, 1);

        EventTracker.trackChangeDestPopupAgreeClick(requestModel != null ? requestModel.oid : null);
    }

    public void onRejectClick() {
        sendReply(2, 1);

        EventTracker.trackChangeDestPopupRejectClick(requestModel != null ? requestModel.oid : null);
    }

    /**
     * @param status reject = 2, accept = 1.
     * @param type   user = 1, auto = 2.
     */
    public void sendReply(final int status, final int type) {
        // Drops a second reply while one is in flight, so a double tap sends only one request.
        if (pendingRequest != null) {
            AppLogger.getInstance().info(TAG + "Cancel sendReply. (requesting)");
            return;
        }
        if (requestModel == null) {
            AppLogger.getInstance().info(TAG + "Cancel sendReply. (empty mReqModifyModel)");
            return;
        }
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // The reply is skipped when there is no current order, or when the request's order is the
        // current one and it is closed. A request whose oid differs from the current order passes
        // this check.
        if (order == null || (TextUtils.equals(requestModel.oid, order.mOrderId) && order.isClosed())) {
            AppLogger.getInstance().info(TAG + "Cancel sendReply. (illegal order)");
            return;
        }

        // 设置卡片不可见、停止倒计时。
        dismissView();
        pauseCountDown();

        // 发送回复。
        pendingRequest = new ModifyDestinationBiz().replyModifyDestination(requestModel.oid, requestModel.updateId, status, type, new SendReplyCallback() {
            @Override
            public void onReplyFailure(@Nullable ModifyDestinationReplyResponse model) {
                AppLogger.getInstance().info(TAG + "onUpdateDestinationReplyFail " + model);
                pendingRequest = null;
                dismissCard();
                // 主要针对接口错误错误信息展示。
                ToastHelper.getInstance()
                        .showText(
                                model != null && !TextUtil.isEmpty(model.errmsg)
                                        ? model.errmsg
                                        : context.getString(R.string.hh_main_driver_sdk_local_err_network));
                // 超时自动回复之后，倒计时流程结束。
                if (type == 2) {
                    visibleController.hide();
                } else {
                    // After a failed user click, the paused timer continues from the time left, so
                    // it can still send an automatic reply when it reaches zero.
                    resumeCountDown();
                }
            }

            @Override
            public void onReplySuccess(@NonNull ModifyDestinationReplyResponse model) {
                AppLogger.getInstance().info(TAG + "onUpdateDestinationReplySuccess " + model);
                pendingRequest = null;
                dismissCard();
                ModifyDestinationHelper.dispatchReply(model);
            }
        });
    }

    public abstract static class SendReplyCallback implements NetRequestCallback<ModifyDestinationReplyResponse> {

        @Override
        public void onReceiveResponse(String tag, ModifyDestinationReplyResponse result) {
            // Success needs a response with errno 0 and non-null data. Anything else, including a
            // null result, goes to onReplyFailure with the response so that its errmsg can be
            // shown.
            if (result != null && result.errno == 0 && result.data != null) {
                onReplySuccess(result);
            } else {
                onReplyFailure(result);
            }
        }

        @Override
        public void onReceiveError(String tag, BaseNetResponse errorBizResponse) {
            // Transport errors pass null, so the failure handler falls back to the generic network
            // error string.
            onReplyFailure(null);
        }

        public abstract void onReplySuccess(@NonNull ModifyDestinationReplyResponse model);

        public abstract void onReplyFailure(@Nullable ModifyDestinationReplyResponse model);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ModifyDestinationHelper.registerReceiver(msgReceiver);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before cancelling and releasing, so no new message can
        // restart the timer during teardown.
        ModifyDestinationHelper.unregisterReceiver(msgReceiver);
        cancelPendingRequest();
        releaseCountDown();
        super.onDestroy();
    }

    private void cancelPendingRequest() {
        if (pendingRequest != null) {
            new ModifyDestinationBiz().cancelRequest(pendingRequest);
            pendingRequest = null;
        }
    }

    private void startCountDown(int showTimeInSeconds) {
        // Any previous timer is released first, so two timers never drive the same onTimeTick
        // callback.
        releaseCountDown();
        countDownTimer = new PauseEnableLocalCountDownTimer(showTimeInSeconds, this);
        countDownTimer.start();
    }

    private void pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    private void resumeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    private void releaseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.release();
            countDownTimer = null;
        }
    }

    private void dismissCard() {
        if (view != null) {
            view.dismissCard();
        }
    }

    private void dismissView() {
        if (view != null) {
            view.dismissView();
        }
    }

    @Override
    public void onTimeTick(long leftTime) {
        // leftTime is in milliseconds and is truncated to whole seconds. For example, 4999 shows
        // 4, while 999 gives 0 and triggers the automatic accept.
        int interval = (int) (leftTime / 1000);
        if (interval > 0) {
            view.updateLeftTime(interval);
        } else {
            view.updateLeftTime(0);
            // This sends an automatic accept (status 1, type 2). If a tick reaches here again
            // while that reply is pending, the pendingRequest guard drops it.
            sendReply(1, 2);
        }
    }

    private class ModifyDestinationMsgReceiver extends ModifyDestinationHelper.ModifyDestinationReceiver {

        /**
         * Tears everything down in one step: the in-flight reply is cancelled, the card dismissed,
         * the timer released and the component hidden.
         */
        public final void resetCard() {
            cancelPendingRequest();
            dismissCard();
            releaseCountDown();
            visibleController.hide();
        }

        @Override
        public void onResultReceived(@NonNull ModifyDestinationResultModel model) {
            // Messages that arrive with no view attached are only logged, so the card state stays
            // as it was.
            if (view == null) {
                AppLogger.getInstance().info(TAG + "Failed to handle onGetModifyResult. (mView is null)");
                return;
            }
            resetCard();
        }

        @Override
        public void onRequestReceived(@NonNull RequestModifyDestinationModel model) {
            if (view == null) {
                AppLogger.getInstance().info(TAG + "Failed to handle onRequestModify. (mView is null)");
                return;
            }
            // A request with showTimeInSeconds of 0 or one failing isValid does not show a card.
            // Instead, it resets any card that is currently shown.
            if (model.showTimeInSeconds > 0 && model.isValid()) {
                // 展示卡片。
                requestModel = model;
                EventTracker.trackChangeDestPopupSwitch(model.oid);
                view.showRequest(model);
                startCountDown(model.showTimeInSeconds);
                visibleController.show();
            } else {
                resetCard();
            }
        }
    }
}
