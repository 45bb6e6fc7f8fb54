/*
 * Builds a dGetSfcTimePicker request on the common host with the city id and, when one is given,
 * an order id, then passes it with the callback to NetRequestManager.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.TextUtil

/**
 * 获取时间选择器数据
 *
 * @param oid

 * @param callback
 */
suspend fun sfcHomeBizGetSfcTimePicker2(oid: String?, callback: NetRequestCallback<SFCTimePickerResponse>): Any? {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    // oid is added only when TextUtil.isEmpty(oid) is false; otherwise the key is left out of the
    // request instead of being sent with an empty value.
    if (!TextUtil.isEmpty(oid)) {
        params["oid"] = oid
    }
    val param: NetParam =
        NetParam.Builder().setName("dGetSfcTimePicker").setHost(CommonParamsProvider.getInstance().host)
            .addParam("city_id", ConfigCenter2.getInstance().cityId).addParams(params).build()
    return NetRequestManager.getInstance().request(param, callback)
}
