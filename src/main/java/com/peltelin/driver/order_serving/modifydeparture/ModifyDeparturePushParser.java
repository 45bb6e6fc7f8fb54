/*
 * Handles this push type through the ErrorHandler interface. onError receives the push JSON, Gson
 * turns it into a ModifyDepartureMsg, and ModifyDepartureHelper.requestModifyDeparture takes it
 * from there.
 */
package com.peltelin.driver.order_serving.modifydeparture;

import com.didi.sdk.business.api.AppLogger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureMsg;

import og.ErrorHandler;

/**
 * 乘客修改上车点的通用推送（类型 55）：请求修改后的上车点
 */
public class ModifyDeparturePushParser implements ErrorHandler {

    public static final int TYPE_MODIFY_DEPARTURE = 55;

    @Override
    public int getErrorCode() {
        return TYPE_MODIFY_DEPARTURE;
    }

    @Override
    public void onError(String msg) {
        try {
            ModifyDepartureHelper.requestModifyDeparture(new Gson().fromJson(msg, ModifyDepartureMsg.class));
        } catch (JsonParseException e) {
            AppLogger.getInstance().log("ModifyDeparturePushParser bad push: " + msg);
        }
    }
}
