/*
 * Turns the network layer's callbacks into the result of a suspended heat-map request. Success is
 * chosen only when the response exists and its errno is 0. Any other response, or an error
 * callback, resumes the coroutine with an exception built from errmsg.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * @Description  热力图推荐接口的回调
 */
class HotMapRecommendCallback constructor(
    val continuation: CancellableContinuation<StateDetectHotMapRecommendResponse>,
) : NetRequestCallback<StateDetectHotMapRecommendResponse> {
    override fun onReceiveResponse(id: String?, response: StateDetectHotMapRecommendResponse?) {
        if (response != null && response.errno == 0) {
            continuation.resumeWith(Result.success(response))
        } else {
            continuation.resumeWith(Result.failure(Exception(response?.errmsg)))
        }

    }

    /**
     * The error response may be null here, in which case the exception's message is null as well.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        continuation.resumeWith(Result.failure(Exception(response?.errmsg)))
    }

}
