/*
 * Reports a call's status to the server. uploadCallStatus hands the work to a background executor.
 * There, postCallStatus builds a named request against the shared host with four parameters and
 * sends it, passing the result to the optional callback.
 */
package com.peltelin.driver.rallator

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.Schedulers

class CallStatusApi {
    companion object {
        @JvmStatic
        fun uploadCallStatus(
            phoneId: String?,
            phoneType: Int?,
            state: Int?,
            oid: String?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            // The call returns before the request is built or sent.
            Schedulers.execute {
                // The arguments are reordered here, because postCallStatus takes oid first.
                postCallStatus(oid, phoneId, phoneType, state, callback)
            }
        }

        private fun postCallStatus(
            oid: String?,
            phoneId: String?,
            phoneType: Int?,
            state: Int?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            // The host is read when the task runs. Null arguments are still passed to addParam.
            val postBuilder: NetParam.Builder = NetParam.Builder().setHost( CommonParamsProvider
                .getInstance().getHost())
                .setName("dUploadCallStatus")
                .addParam("oid",oid)
                .addParam("phone_id",phoneId)
                .addParam("phone_type",phoneType)
                .addParam("status",state)
            NetRequestManager.getInstance().request(postBuilder.build(),callback)
        }
    }
}
