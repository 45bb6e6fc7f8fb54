/*
 * Starts the choose-order page request for one travel ID and routes its reply back into this view
 * model.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.core.sfc.chooseorder.api.SFCChooseOrderBiz

/**
 * 获取选单页面
 * @param travelId 趟ID
 */
suspend fun SFCChooseOrderViewModel.getSfcChooseOrderPageBlock(travelId: String) {
    SFCChooseOrderBiz.getSfcChooseOrderPage(travelId, ChooseOrderPageCallback(this@getSfcChooseOrderPageBlock))
}
