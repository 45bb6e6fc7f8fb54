/*
 * Gson target for the push body: "oid" and "modify_id" become the two values ModifyDepartureBiz
 * sends back.
 */
package com.peltelin.driver.order_serving.modifydeparture.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 乘客修改上车点的推送：订单和修改id
 */
public class ModifyDepartureMsg implements Serializable {
    @SerializedName("oid")
    public String orderId;
    @SerializedName("modify_id")
    public String modifyId;
}
