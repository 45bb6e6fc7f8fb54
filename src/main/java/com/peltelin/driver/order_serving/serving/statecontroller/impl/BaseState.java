/*
 * Shared base for serving states. It keeps the completion callback between onEnter and onExit and
 * reads the current order from the order cache. It also builds the network callback that, on
 * server success, updates the cache, runs the onMoved hook, broadcasts the new status and finishes
 * the state. Subclasses call moveTo from process and guard re-entry with mProcessing.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.statecontroller.IStateCallback;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

/**
 * 状态的公共部分：当前订单、完成回调，以及“请求服务端成功后把订单改为下一个状态”
 */
public abstract class BaseState implements IState {

    public final FragmentActivity mContext;
    public IStateCallback mCallback;
    /**
     * 请求进行中，避免重复滑动重复请求
     */
    public boolean mProcessing;

    public BaseState(FragmentActivity context) {
        this.mContext = context;
    }

    @Override
    public void onEnter(Object param, IStateCallback callback) {
        this.mCallback = callback;
        AppLogger.getInstance().log(getClass().getSimpleName() + " onEnter");
    }

    @Override
    public void onExit() {
        // Cleared on exit, so a response that arrives after the state was replaced cannot finish
        // it again.
        mCallback = null;
    }

    public NOrderInfo currentOrder() {
        return OrderCache.getInstance().getCurrentOrder();
    }

    /**
     * 本状态完成，交给服务控制器
     */
    public void finishState(Object result) {
        if (mCallback != null) {
            mCallback.onStateFinished(result);
        }
    }

    /**
     * 服务端确认后，订单进入 nextStatus：更新缓存、广播状态变化、结束本状态
     */
    public NetRequestCallback<BaseNetResponse> moveTo(final String oid, final int nextStatus) {
        // The flag is set and loading shown as soon as the callback is built, before the request
        // is sent; both are undone in either branch below.
        mProcessing = true;
        LoadingManager.getInstance().showLoading(mContext);
        return new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse result) {
                // A non-null response with a nonzero errno is treated as a failure, while a null
                // response counts as success.
                if (result != null && result.errno != 0) {
                    onReceiveError(requestId, result);
                    return;
                }
                mProcessing = false;
                LoadingManager.getInstance().hideLoading(mContext);
                // The order is cache update, then onMoved, then broadcast, so listeners see the
                // new status with subclass side effects already applied.
                OrderCache.getInstance().updateOrderStatus(oid, nextStatus);
                onMoved(oid, nextStatus);
                ServingUtil.notifyStatusChanged(oid, nextStatus);
                finishState(null);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                mProcessing = false;
                LoadingManager.getInstance().hideLoading(mContext);
                AppLogger.getInstance().log(BaseState.this.getClass().getSimpleName() + " error " + error);
                if (error != null) {
                    ToastHelper.getInstance().showText(error.errmsg);
                }
            }
        };
    }

    /**
     * 订单已进入 nextStatus，广播之前调用
     */
    public void onMoved(String oid, int nextStatus) {
    }
}
