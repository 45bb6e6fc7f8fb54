/*
 * Sends the answer to a destination-change proposal and can cancel it by the handle it returns.
 * replyModifyDestination posts the order id, the update token, the accept or reject status and the
 * role. It also sends the device's current latitude and longitude. The callback runs on the main
 * thread, and cancelRequest takes the object replyModifyDestination returned.
 */
package com.peltelin.driver.order_serving.modifydestination.api;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

public class ModifyDestinationBiz {
    /**
     * Values for the role parameter, while the STATUS values are sent as accept_status.
     */
    public static final int ROLE_DRIVER = 1;
    public static final int ROLE_PASSENGER = 2;
    public static final int STATUS_ACCEPT = 1;
    public static final int STATUS_REJECT = 2;

    public void cancelRequest(Object requestId) {
        NetRequestManager.getInstance().cancel(requestId);
    }

    /**
     * 网络请求：回复修改目的地
     */
    public Object replyModifyDestination(final String orderId, final String requestToken, final int operateType,
                                         final int roleType, final NetRequestCallback<ModifyDestinationReplyResponse> callback) {
        // Latitude and longitude are read from ConfigCenter2 at call time, so each reply carries
        // the position as of sending.
        NetParam netParam = new NetParam.Builder().setHost(CommonParamsProvider.getInstance().getApiHost())
                .setApi("dUpdateDestReply/index")
                .addParam("oid", orderId)
                .addParam("update_id", requestToken)
                .addParam("accept_status", operateType)
                .addParam("role", roleType)
                .addParam("lat", ConfigCenter2.getInstance().getLatitude())
                .addParam("lng", ConfigCenter2.getInstance().getLongitude())
                .setThreadType(ThreadType.MAIN)
                .build();

        // The returned object is the handle that cancelRequest passes to NetRequestManager.
        return NetRequestManager.getInstance().request(netParam, callback);
    }

}
