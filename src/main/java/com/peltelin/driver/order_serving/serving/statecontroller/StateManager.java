/*
 * Runs the serving screen's state machine. Each order status maps to a registered IState class.
 * changeState builds a fresh instance through its FragmentActivity constructor, exits the current
 * state, then enters the new one with the caller's param and callback. Only one state is live at a
 * time, and release exits it at teardown.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;

/**
 * 服务状态机：按订单状态注册状态类，切换时创建新状态（构造参数为服务页面）
 */
public class StateManager {

    private final FragmentActivity activity;
    /**
     * Keyed by order status; registering the same status again replaces the earlier class.
     */
    private final SparseArray<Class<? extends IState>> states = new SparseArray<>();
    private IState current;

    public StateManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void registerState(int status, Class<? extends IState> stateClass) {
        states.put(status, stateClass);
    }

    public boolean hasState(int status) {
        return states.get(status) != null;
    }

    public IState currentState() {
        return current;
    }

    /**
     * 切换到指定订单状态对应的状态；未注册的状态不切换
     */
    public void changeState(int status, Object param, IStateCallback callback) {
        Class<? extends IState> stateClass = states.get(status);
        if (stateClass == null) {
            AppLogger.getInstance().log("StateManager changeState unregistered status = " + status);
            return;
        }
        IState next;
        try {
            // The new state is built before the old one exits, so a class without a public
            // FragmentActivity constructor throws here and leaves the current state running.
            next = stateClass.getConstructor(FragmentActivity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("state " + stateClass.getName() + " can not be created", e);
        }
        if (current != null) {
            current.onExit();
        }
        AppLogger.getInstance().log("StateManager changeState " + status + " -> " + stateClass.getSimpleName());
        current = next;
        next.onEnter(param, callback);
    }

    public void release() {
        if (current != null) {
            current.onExit();
            current = null;
        }
    }
}
