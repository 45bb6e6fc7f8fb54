/*
 * Sends the publish request with params, routing its result through PublishTravelCallback to block
 * and this view model.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz

/**
 * publish travel request
 */
suspend fun SFCHomeViewModel.publishTravelRequest(
    params: Map<String, Any>,
    block: (Boolean, String) -> Unit) {
    SFCHomeBiz.publishTravel(params, PublishTravelCallback(block, this))
}
