/*
 * Handles the result of the end-off intercept dialog. Both success and failure clear the
 * EndOffInterveneDialog showing flag, so a later dialog can be shown.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

class NewInterceptEndOffCallback(private val data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData) : DialogServiceProvider.ResultCallback<Any>() {
    override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) {
        // Only intercept type 1 calls endOff, with default params; other types only clear the
        // flag.
        if (data.type == 1) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createEndOffParams())
        }
        EndOffInterveneDialog.setShowing(false)
    }

    override fun onFailure(dialogOrderId: String?, response: Any?, key: String?) {
        EndOffInterveneDialog.setShowing(false)
    }
}
