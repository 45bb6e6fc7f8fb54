/*
 * Holds the ids the page opened with and, once fetched, the detail. Every derived getter tolerates
 * a detail that is not yet set, returning an empty list, 0 or null instead. getDetail and
 * getTripEndDetail return the same field.
 */
package com.peltelin.driver.order_serving.tripend.model;

import android.text.TextUtils;

import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;

import java.util.Collections;
import java.util.List;

/**
 * 行程结束页的数据：打开时的订单和行程，以及取到的行程结束详情
 */
public class TripEndInfo {

    private String orderId;
    private String travelId;
    private TripEndDetail tripEndDetail;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public TripEndDetail getTripEndDetail() {
        return tripEndDetail;
    }

    public void setTripEndDetail(TripEndDetail tripEndDetail) {
        this.tripEndDetail = tripEndDetail;
    }

    public TripEndDetail getDetail() {
        return tripEndDetail;
    }

    /**
     * 行程中的所有订单；详情未取到时为空
     */
    public List<TripEndOrderInfo> getOrders() {
        // The empty result from Collections.emptyList is immutable.
        return tripEndDetail == null ? Collections.emptyList() : tripEndDetail.getAllOrders();
    }

    /**
     * 主订单的状态；详情未取到时为0
     */
    public int getStatus() {
        return tripEndDetail == null ? 0 : tripEndDetail.status;
    }

    /**
     * Checks the opened order id first, then each order in the detail; a null or empty id is never
     * contained, and before the detail arrives only the opened id matches.
     */
    public boolean containsOrder(String oid) {
        if (TextUtils.isEmpty(oid)) {
            return false;
        }
        if (oid.equals(orderId)) {
            return true;
        }
        for (TripEndOrderInfo order : getOrders()) {
            if (oid.equals(order.oid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 继续听单前需要的人脸核验；不需要时为null
     */
    public SoterDetail.Face getFace() {
        // Null when the detail, its soterDetail or the face part is missing.
        return tripEndDetail == null || tripEndDetail.soterDetail == null ? null : tripEndDetail.soterDetail.face;
    }

    /**
     * 继续听单前需要的声纹核验；不需要时为null
     */
    public SoterDetail.Voice getVoice() {
        return tripEndDetail == null || tripEndDetail.soterDetail == null ? null : tripEndDetail.soterDetail.voice;
    }
}
