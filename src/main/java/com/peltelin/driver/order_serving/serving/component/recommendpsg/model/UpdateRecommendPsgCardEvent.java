/*
 * Immutable event: both fields are final and set only by the constructor, so receivers cannot
 * change a posted event.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

/**
 * EventBus 事件：某优先级的卡片已隐藏，推荐乘客卡片需要更新
 */
public class UpdateRecommendPsgCardEvent {
    public final boolean dismissed;
    public final int priority;

    public UpdateRecommendPsgCardEvent(boolean dismissed, int priority) {
        this.dismissed = dismissed;
        this.priority = priority;
    }
}
