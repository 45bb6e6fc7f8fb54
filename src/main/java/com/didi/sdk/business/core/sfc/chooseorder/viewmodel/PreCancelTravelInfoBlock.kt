/*
 * Requests pre-cancel information for one travel ID and passes a callback built on this view model
 * to handle the reply.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.core.sfc.chooseorder.api.SFCChooseOrderBiz

/**
 * 预取消
 * @param travelId 趟ID
 */
suspend fun SFCChooseOrderViewModel.preCancelTravelInfoBlock(travelId: String) {
    SFCChooseOrderBiz.getPreCancelTravelInfo(
        travelId,
        PreCancelTravelCallback(this@preCancelTravelInfoBlock)
    )
}
