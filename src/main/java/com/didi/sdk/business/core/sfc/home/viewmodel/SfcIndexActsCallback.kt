/*
 * Stores the activity list from a response in the shared home model, or null on error, then has
 * the view model recompute its status.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

internal class SfcIndexActsCallback(private val viewModel: SFCHomeViewModel): NetRequestCallback<SFCActResponse> {

    override fun onReceiveResponse(id: String?, result: SFCActResponse?) {
        // A null result also leaves acts null.
        viewModel.homeModel.acts = result?.data
        viewModel.updateStatus()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.homeModel.acts = null
        viewModel.updateStatus()
    }

}
