/*
 * A mutable cache entry that pairs an order with its remaining prolong time.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.peltelin.driver.order_serving.serving.model.NOrderInfo

/**
 * 录音缓存中的一个订单：订单和剩余的延长录音时长（秒）
 */
class ServingRecordCacheModel(var orderInfo: NOrderInfo, var duration: Long) {

    /**
     * 重新设定延长录音时长（秒）
     */
    fun prolong(duration: Long) {
        this.duration = duration
    }

    /**
     * 用新订单数据更新录音标记；标记有变化时返回 true
     */
    fun updateOrderInfo(newOrder: NOrderInfo): Boolean {
        // Reads both flags before copying, so null to 1 counts as a change. Only record info and
        // status are copied onto the held order.
        val oldFlag = orderInfo.mRecordInfo?.flag
        val newFlag = newOrder.mRecordInfo?.flag
        orderInfo.mRecordInfo = newOrder.mRecordInfo
        orderInfo.mStatus = newOrder.mStatus
        return oldFlag != newFlag
    }
}
