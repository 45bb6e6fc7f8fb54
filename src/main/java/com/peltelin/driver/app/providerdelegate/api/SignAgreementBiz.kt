/*
 * Builds a sign-agreement request from a scene and a document id and hands it to the shared
 * request manager. The response reaches the caller only through the supplied callback, and nothing
 * is returned.
 */
package com.peltelin.driver.app.providerdelegate.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sign agreement net request.
 */
object SignAgreementBiz {

    /**
     * Sends the sign request for document [docId] in [scene]; the result goes to [callback].
     */
    @JvmStatic
    suspend fun requestSignAgreement(
        scene: String,
        docId: String,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        // Building and sending the request run on the IO dispatcher, so this work stays off the
        // caller's thread.
        withContext(Dispatchers.IO) {
            val netParams: NetParam = NetParam.Builder()
                .setPath("dSignAgreement/index")
                .addParam("scene", scene)
                .addParam("doc_id", docId)
                .setHost(CommonParamsProvider.getInstance().getHost())
                .build()
            NetRequestManager.getInstance().request(netParams, callback)
        }
    }

}
