// Stand-in for the navigation SDK's driver model converter: the route model (JSON) of a trip as route request parameters.
package com.didi.nav.sdk.driver.utils;

import android.text.TextUtils;

import com.didi.navi.outer.json.DriverRouteParamReq;

import org.json.JSONException;
import org.json.JSONObject;

public class NavModelConverter {

    /** The request parameters named in the route model; null when there is no model or it is not JSON. */
    public static DriverRouteParamReq toRouteParams(String routeModel) {
        if (TextUtils.isEmpty(routeModel)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(routeModel);
            DriverRouteParamReq req = new DriverRouteParamReq();
            req.orderId = json.optString("order_id", null);
            req.bizType = json.optInt("biz_type");
            req.orderStage = json.optInt("order_stage");
            req.cityId = json.optString("city_id", null);
            req.passengerId = json.optString("passenger_id", null);
            return req;
        } catch (JSONException e) {
            return null;
        }
    }
}
