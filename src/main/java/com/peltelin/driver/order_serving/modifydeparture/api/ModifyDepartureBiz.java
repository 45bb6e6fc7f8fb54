/*
 * Builds one request to the dModifyDeparture API on the common host, with ThreadType.MAIN, and
 * hands it to NetRequestManager. Whatever request returns goes back to the caller unchanged.
 */
package com.peltelin.driver.order_serving.modifydeparture.api;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;

/**
 * 修改上车点的网络请求
 */
public class ModifyDepartureBiz {

    /**
     * 取乘客修改后的上车点
     */
    public Object modifyDeparture(String orderId, String modifyId, NetRequestCallback<ModifyDepartureResultModel> callback) {
        // The parameters are sent as "oid" and "modify_id", the same keys a ModifyDepartureMsg
        // push carries, so a parsed push's two fields can be passed straight through.
        NetParam param = new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setApi("dModifyDeparture")
                .addParam("oid", orderId)
                .addParam("modify_id", modifyId)
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetRequestManager.getInstance().request(param, callback);
    }
}
