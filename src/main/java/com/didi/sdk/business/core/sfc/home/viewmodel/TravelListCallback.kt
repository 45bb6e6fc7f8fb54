/*
 * Stores the travel list from a response in the shared home model, or null on error, then has the
 * view model recompute its status.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

internal class TravelListCallback(private val viewModel: SFCHomeViewModel): NetRequestCallback<SFCTravelResponse> {

    override fun onReceiveResponse(id: String?, result: SFCTravelResponse?) {
        // A null result leaves travels null, the same as the error path.
        viewModel.homeModel.travels = result?.data
        viewModel.updateStatus()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.homeModel.travels = null
        viewModel.updateStatus()
    }

}
