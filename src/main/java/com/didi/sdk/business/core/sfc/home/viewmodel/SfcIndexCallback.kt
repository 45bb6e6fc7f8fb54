/*
 * Passes a successful index response with data to the view model only when it differs from the
 * stored index; any other response takes the error path, which clears the index and publishes
 * null.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.google.gson.Gson

internal class SfcIndexCallback(private val viewModel: SFCHomeViewModel): NetRequestCallback<SFCIndexResponse> {

    override fun onReceiveResponse(id: String?, result: SFCIndexResponse?) {
        if (result?.errno == 0 && result.data != null) {
            // Equality here means identical Gson JSON output, not equals().
            val oldObj = Gson().toJson(viewModel.homeModel.index)
            val newObj = Gson().toJson(result.data)
            // Skip the update when the index content has not changed
            if (oldObj == newObj) return
            viewModel.onSfcIndexLoaded(result)
        } else {
            // Non-zero errno or missing data is handled as an error, with the response itself
            // passed along.
            onReceiveError(id, result)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.loading.postValue(true)
        viewModel.homeModel.index = null
        viewModel.sfcIndex.postValue(null)
        viewModel.updateStatus()
    }

}
