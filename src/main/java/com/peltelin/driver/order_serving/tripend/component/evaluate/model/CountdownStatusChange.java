/*
 * The action string is the only payload and cannot change after construction.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

/**
 * 暂停（COUNTDOWN_PAUSE_RELATED）或恢复（COUNTDOWN_RESUME_RELATED）行程结束页倒计时的事件（EventBus）
 */
public class CountdownStatusChange {
    public final String action;

    public CountdownStatusChange(String action) {
        this.action = action;
    }
}
