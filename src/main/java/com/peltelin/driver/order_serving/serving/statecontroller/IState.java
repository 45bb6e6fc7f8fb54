package com.peltelin.driver.order_serving.serving.statecontroller;

/**
 * 服务状态机的一个状态，对应一个订单服务状态（1 去接乘客，2 等待乘客，4 送乘客）
 */
public interface IState {

    /**
     * 本状态对应的订单状态
     */
    int getStatus();

    /**
     * 进入状态
     *
     * @param param    上一个状态交给本状态的数据，可以为null
     * @param callback 本状态完成时回调
     */
    void onEnter(Object param, IStateCallback callback);

    /**
     * 处理本状态的操作（底部滑块）
     */
    void process(Object param);

    /**
     * 离开状态
     */
    void onExit();
}
