/*
 * Builds a network request from a callback URL and parameter map supplied with an API response,
 * then hands it to BizServerConfigBiz for reporting. reportCallback drives the flow. When there is
 * no callback URL, createNetParam returns null and nothing is sent.
 */
package com.didi.sdk.business.config

import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.ConfigServiceProvider.ApiCallbackInfo
import com.didi.sdk.business.config.api.BizServerConfigBiz
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.tools.utils.TextUtil

object CommonApiCallbackConfig {

    private const val EXTRA_PARAM_CITY_ID = "city_id"

    private const val EXTRA_PARAM_LAT = "lat"

    private const val EXTRA_PARAM_LNG = "lng"

    @JvmStatic
    fun reportCallback(apiCallbackInfo: ApiCallbackInfo?) {
        val netParam = createNetParam(apiCallbackInfo)
        if (netParam != null) {
            BizServerConfigBiz.reportNetParam(netParam)
        }
    }

    // Replaces the city and location placeholders with the current values when present
    private fun createNetParam(apiCallbackInfo: ApiCallbackInfo?): NetParam? {
        if (TextUtil.isEmpty(apiCallbackInfo?.callbackUrl)) {
            return null
        }

        val netParamBuilder = NetParam.Builder()
        netParamBuilder.setHost(apiCallbackInfo?.callbackUrl)
        // The caller's own map is edited, so the ApiCallbackInfo holds the current values after
        // this call.
        apiCallbackInfo?.callbackParam?.also {
            if (it.containsKey(EXTRA_PARAM_CITY_ID)) {
                it[EXTRA_PARAM_CITY_ID] = ConfigCenter2.getCurrent().cityId
            }
            // Latitude and longitude are replaced only as a pair; a map with just one of the two
            // keys keeps its original value.
            if (it.containsKey(EXTRA_PARAM_LAT) && it.containsKey(EXTRA_PARAM_LNG)) {
                it[EXTRA_PARAM_LAT] = ConfigCenter2.getCurrent().lat
                it[EXTRA_PARAM_LNG] = ConfigCenter2.getCurrent().lng
            }
            netParamBuilder.addParams(it)
        }
        return netParamBuilder.build()
    }

}
