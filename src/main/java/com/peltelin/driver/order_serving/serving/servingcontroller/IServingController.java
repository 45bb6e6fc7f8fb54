/*
 * Contract for the serving page's controller: init starts it, goNextState advances after a state
 * completes, and exitServing releases it.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import android.content.Intent;

import com.peltelin.driver.order_serving.serving.statecontroller.IState;

/**
 * 服务页面的控制器：建立状态机，跟随订单状态切换状态
 */
public interface IServingController {

    /**
     * 服务页面打开时调用，intent 为服务页面的 intent
     */
    void init(Intent intent);

    IState getCurrentState();

    /**
     * 当前状态完成，进入下一个状态
     */
    void goNextState(Object result);

    /**
     * 退出服务页面
     */
    void exitServing();
}
