/*
 * Single hook that a state calls once it is done, passing its result onward.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

/**
 * 状态完成的回调，交给服务控制器进入下一个状态
 */
public interface IStateCallback {
    void onStateFinished(Object result);
}
