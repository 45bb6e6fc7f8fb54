// Stand-in for the map router SDK's order-facts callback: the served order's facts that the SDK reads when it reports.
package com.didichuxing.map.maprouter.sdk.base;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

public interface OrderInfoCallback {

    Activity getActivity();

    FixInfo getFixInfo();

    String getServiceID();

    String getRequestID();

    int getOrderType();

    String getOrderID();

    String getOrderStatus();

    String getTravelID();
}
