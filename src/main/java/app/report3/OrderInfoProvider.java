/*
 * Declares order data a caller supplies on demand: activity, fix info, IDs, order type, order
 * status and travel ID.
 */
package app.report3;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

/**
 * 订单数据相关接口
 */
public interface OrderInfoProvider {

    Activity getActivity();

    FixInfo getFixInfo();

    String getServiceID();

    String getRequestID();

    int getOrderType();

    String getOrderID();

    String getOrderStatus();

    String getTravelID();
}
