/*
 * Forwards driver feature updates to a new StateDetectRemoteBiz instance along with the callback.
 * This function returns no value of its own.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import dl.DriverFeatureModel

/**
 * 更新司机状态特征
 */
suspend fun requestUpdateDriverFeature (
    updateFeature: List<DriverFeatureModel.Feature.UpdateItem>,
    callback: NetRequestCallback<BaseNetResponse>?
) {
    val stateDetectRemoteBiz = StateDetectRemoteBiz()
    // The callback is passed on exactly as given, including null.
    stateDetectRemoteBiz.requestUpdateDriverFeature(updateFeature,callback)
}
