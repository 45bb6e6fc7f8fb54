/*
 * show and hide update the static flag shared by all subclasses before calling the subclass hook,
 * so the latest call from any card decides its value.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

/**
 * 服务页面上盖在地图上的卡片（如修改目的地卡片）的显示控制；{@link #sActive} 为有卡片正在显示
 */
public abstract class BaseViewController {

    public static volatile boolean sActive;

    public final void show() {
        sActive = true;
        onShow();
    }

    public final void hide() {
        sActive = false;
        onHide();
    }

    protected abstract void onShow();

    protected abstract void onHide();
}
