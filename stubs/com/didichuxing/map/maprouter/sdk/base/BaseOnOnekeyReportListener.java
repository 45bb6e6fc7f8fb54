// Stand-in for the map router's one-key report callback: the page and order details a road report is filed with.
package com.didichuxing.map.maprouter.sdk.base;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

public abstract class BaseOnOnekeyReportListener {
    public abstract Activity getActivity();

    public abstract String getOrderID();

    public abstract int getOrderType();

    public abstract String getTravelID();

    public abstract FixInfo getFixInfo();

    public abstract String getStartPoiName();

    public abstract String getDestinationName();

    public abstract String getCityId();
}
