/*
 * Sends an order ID to the "dDrunkReminder" API as a POST on the common host and passes the
 * DrunkWakeInfo result or the error to the caller's callback.
 */
package com.peltelin.driver.order_serving.serving.component.drunkwake.model

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers

class DrunkWakeBiz {

    companion object {
        fun requestDrunkWakeInfo(orderId: String, callback: NetRequestCallback<DrunkWakeInfo>) {
            // The request is built and issued inside the task given to Schedulers.execute, so this
            // method can return before the request starts, and the host is read only when that
            // task runs.
            Schedulers.execute {
                NetRequestManager.getInstance().request(
                    NetParam.Builder()
                        .setHost(CommonParamsProvider.getInstance().getHost())
                        .setApi("dDrunkReminder")
                        .setRequestType(NetRequestType.POST)
                        .addParam("order_id", orderId)
                        .build(),
                    callback
                )
            }
        }
    }
}
