/*
 * Runs an agreement-signing request from a main-thread coroutine scope owned by the view model. It
 * hands the caller true only for a non-null response with errno 0.
 */
package com.peltelin.driver.app.providerdelegate.viewmodel

import androidx.lifecycle.ViewModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.app.providerdelegate.api.SignAgreementBiz
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Signs an agreement at the server for its page; the result (agreed or not) reaches the caller on
 * the main thread.
 */
class SignAgreementViewModel : ViewModel() {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; onCleared cancels the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun sign(scene: String?, docId: String?, callback: (Boolean) -> Unit) {
        scope.launch {
            // A null scene or docId is sent as an empty string.
            SignAgreementBiz.requestSignAgreement(scene ?: "", docId ?: "", object : NetRequestCallback<BaseNetResponse> {
                override fun onReceiveResponse(requestId: String, result: BaseNetResponse?) {
                    // The callback is relaunched on the main scope, so it runs on the main thread
                    // and is dropped once the scope is cancelled. A null result counts as not
                    // agreed.
                    scope.launch { callback(result != null && result.errno == 0) }
                }

                override fun onReceiveError(requestId: String, error: BaseNetResponse?) {
                    scope.launch { callback(false) }
                }
            })
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
