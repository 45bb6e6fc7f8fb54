/*
 * Starts the grab-order check for an order id, reporting through the given block.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz

/**
 * 验证是否能抢单
 */
internal suspend fun checkStriveOrder(oid:String,checkResultBlock: (isSuccess: Boolean) -> Unit){
    SFCHomeBiz.checkStriveOrder(oid, CheckStriveOrderCallback(checkResultBlock))
}
