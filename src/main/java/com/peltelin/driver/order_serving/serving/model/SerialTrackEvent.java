/*
 * Serialized monitoring event for serial orders; the single constructor sets all of its fields.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

/**
 * 连单监控的一个事件：类型（1 开始，3 结束）、订单号、是否快单、发生时间（毫秒）
 */
public class SerialTrackEvent {
    @SerializedName("event_type")
    public int eventType;
    @SerializedName("oid")
    public String oid;
    /**
     * A Boolean, so it can be null, and Gson leaves null fields out of the JSON by default.
     */
    @SerializedName("is_speed_order")
    public Boolean isSpeedOrder;
    @SerializedName("timestamp")
    public long timestamp;

    public SerialTrackEvent(int eventType, String oid, Boolean isSpeedOrder, long timestamp) {
        this.eventType = eventType;
        this.oid = oid;
        this.isSpeedOrder = isSpeedOrder;
        this.timestamp = timestamp;
    }
}
