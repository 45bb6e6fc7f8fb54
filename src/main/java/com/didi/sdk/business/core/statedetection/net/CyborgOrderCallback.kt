/*
 * Bridges a network callback into a suspended coroutine waiting for the order list. A response
 * with errno 0 resumes it with that response, while any other response, or a transport error,
 * resumes it with an exception carrying the server's errmsg.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.CancellableContinuation

class CyborgOrderCallback constructor(
    val continuation: CancellableContinuation<StateDetectSelectorOrderListResponse>,
) : NetRequestCallback<StateDetectSelectorOrderListResponse> {

    override fun onReceiveResponse(id: String?, response: StateDetectSelectorOrderListResponse?) {
        if (response != null && response.errno == 0) {
            continuation.resumeWith(Result.success(response))
        } else {
            // A null response also lands here, giving an exception whose message is null.
            continuation.resumeWith(Result.failure(Exception(response?.errmsg)))
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse) {
        continuation.resumeWith(Result.failure(Exception(response.errmsg)))
    }

}
