/*
 * Shared serving flow. init registers the states before starting to serve, because starting enters
 * a state that must already be registered. Every state reports completion through one shared
 * callback into goNextState, which rereads the cached order and moves to the state for its status.
 * exitServing undoes the receivers, the location assistant and the state manager.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingAssistant;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.statecontroller.IStateCallback;
import com.peltelin.driver.order_serving.serving.statecontroller.StateManager;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

/**
 * 服务控制器的公共流程：注册状态 -> 开始服务；状态完成后按缓存中当前订单的状态进入下一个状态
 */
public abstract class BaseServingController implements IServingController {

    public final FragmentActivity mContext;
    public final StateManager stateManager;
    public final ServingAssistant assistantReceiver = new ServingAssistant();
    /**
     * Built once, so every state hands its result back to goNextState through the same instance.
     */
    private final IStateCallback stateCallback = this::goNextState;

    public BaseServingController(FragmentActivity context) {
        this.mContext = context;
        this.stateManager = new StateManager(context);
    }

    @Override
    public void init(Intent intent) {
        registerStates();
        startServing(intent);
    }

    /**
     * 注册本控制器的状态
     */
    public abstract void registerStates();

    /**
     * The default only logs; subclasses call super and then enter the first state.
     */
    public void startServing(Intent intent) {
        AppLogger.getInstance().log(getClass().getSimpleName() + " startServing");
    }

    /**
     * Empty hooks; subclasses that listen for broadcasts override both.
     */
    public void registerReceivers() {
    }

    public void unregisterReceivers() {
    }

    @Override
    public IState getCurrentState() {
        return stateManager.currentState();
    }

    public IStateCallback servingCallback() {
        return stateCallback;
    }

    @Override
    public void goNextState(Object result) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            // With no current order there is nothing left to serve, so the page closes.
            finishActivity();
            return;
        }
        int next = order.toServingState();
        IState current = stateManager.currentState();
        // Already in the state for this status, so a repeated completion does not restart it.
        if (current != null && current.getStatus() == next) {
            return;
        }
        // A status the subclass did not register leaves the current state as it is.
        if (stateManager.hasState(next)) {
            stateManager.changeState(next, result, servingCallback());
        }
    }

    public void finishActivity() {
        ServingUtil.finishServingUi(mContext);
    }

    @Override
    public void exitServing() {
        unregisterReceivers();
        assistantReceiver.stopAssistant();
        stateManager.release();
    }
}
