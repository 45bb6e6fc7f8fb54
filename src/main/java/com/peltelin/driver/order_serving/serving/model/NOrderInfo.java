/*
 * Full model of an order being served, extending the id-and-status base with places, price,
 * lateness rules, recording data and local data. Its predicates all test the base status
 * constants: 0 is pending; 1, 2 and 4 are active; 5 and 7 are closed. Several getters return the
 * same mStatus or mTravelId under different names.
 */
package com.peltelin.driver.order_serving.serving.model;

import android.text.TextUtils;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;

import java.io.Serializable;

import order.OrderData;
import order.RecordOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * An order being served, as the order service describes it (Gson model): trip, places, price
 * and the local data the app keeps with it. Statuses are those of {@link CommonNOrderInfo}.
 */
public class NOrderInfo extends CommonNOrderInfo implements RecordOrder, OrderData {

    public String mTravelId;
    /** The order id inside a serial (carpool) trip; empty for a single order. */
    public String serialOid;
    /**
     * getPassengerId returns this as a string, so an absent id gives "0".
     */
    public long passenger_id;
    /** The number the driver calls the passenger on. */
    public String passengerPhone;
    public int baseProductId;
    public int hhSfcType;
    /** 1 for a carpool order. */
    public int carpool;
    public String bizInfo;
    /** The text the order is announced and listed with. */
    public String text;

    public String mFromAddr;
    public double mFromLat;
    public double mFromLng;
    public String mFromPoiId;
    public String mToAddr;
    public double mToLat;
    public double mToLng;
    public String mToPoiId;
    public List<StopoverPoint> stopoverPoints;
    /** True when the route was changed since the app last saw the order. */
    public boolean isRouteChanged;

    public int priceType;
    public String priceTypeText;

    public OrderLateControl lateControl;
    public RecordInfo mRecordInfo;
    /** Server data for the interception dialog shown when the serving page opens. */
    public InterceptModel generalInterceptData;
    /**
     * Set by the field initializer, so an order built through its constructor starts with an empty
     * local data object.
     */
    public LocalOrderData mLocalOrderData = new LocalOrderData();

    /** Data the app keeps with the order; the server copy does not hold it. */
    public static class LocalOrderData implements Serializable {
        /** The billing data pushed during the trip. */
        public String mPlusData;
    }

    /** Whether the trip-end page may offer IM to the passenger. */
    public static class TripEndContactBtnControlInfo implements Serializable {
        /** 1 when IM is offered. */
        public int im_enable;

        /**
         * Only exactly 1 enables IM; 0 or any other value does not.
         */
        public boolean isImEnabled() {
            return im_enable == 1;
        }
    }

    public String getTravelId() {
        return mTravelId;
    }

    @Override
    public String getPassengerId() {
        return String.valueOf(passenger_id);
    }

    public String travelId() {
        return mTravelId;
    }

    /**
     * getStatus, getOrderStatus, getServingStatus and toServingState all return mStatus unchanged.
     */
    public int getStatus() {
        return mStatus;
    }

    public int getOrderStatus() {
        return mStatus;
    }

    public int getServingStatus() {
        return mStatus;
    }

    /** The serving state the serving page's state machine uses: the order status. */
    public int toServingState() {
        return mStatus;
    }

    /** The id to act on: the serial order id when the order is part of a serial trip. */
    public String getCurrentOid() {
        // A null or empty serialOid falls back to mOrderId: serialOid "s1" with mOrderId "o1"
        // gives "s1", and an empty serialOid gives "o1".
        return TextUtils.isEmpty(serialOid) ? mOrderId : serialOid;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public boolean isCarpool() {
        // Only 1 counts as carpool; 0 or any other value is a single order.
        return carpool == 1;
    }

    public boolean isNoCarpool() {
        return !isCarpool();
    }

    /** The server has sent a recording decision for the order. */
    public boolean isSupported() {
        // Tells only that mRecordInfo exists, not what its flag says; isTracking checks the flag.
        return mRecordInfo != null;
    }

    /** An appointment order may apply for arrival while the driver is on the way to the passenger. */
    public boolean canApplyArrived() {
        return mStatus == STATUS_PICKUP;
    }

    public boolean isPending() {
        return mStatus == STATUS_PENDING;
    }

    /** Being served: on the way, waiting, or driving the passenger. */
    public boolean isActive() {
        // Pending 0 and closed 5 or 7 are not active.
        return mStatus == STATUS_PICKUP || mStatus == STATUS_WAITING || mStatus == STATUS_SENDOFF;
    }

    public boolean isFinished() {
        return mStatus == STATUS_FINISHED;
    }

    public boolean isClosed() {
        return mStatus == STATUS_FINISHED || mStatus == STATUS_CANCELLED;
    }

    /** Counts for the orders of a trip: pending or being served. */
    public boolean isCountable() {
        // True for 0, 1, 2 and 4; false for 5, 7 and any value without a constant.
        return isPending() || isActive();
    }

    public boolean isInTravel(String travelId) {
        // An empty or null argument never matches, even when mTravelId is also empty.
        return !TextUtils.isEmpty(travelId) && travelId.equals(mTravelId);
    }

    /** The trip may be recorded: the order is served and the recording flag is on. */
    public boolean isTracking() {
        // Needs all three conditions: a waiting order (2) with a RECORDING flag is tracked, while
        // a finished one is not, whatever its flag.
        return isActive() && mRecordInfo != null && mRecordInfo.flag == RecordInfo.RECORDING;
    }
}
