/*
 * Registers the map manager once with the application context, a source type and a driver-info
 * getter. The getter is a lambda, so buildDriverInfo runs only when the map side invokes it and
 * reads login and config values as they are then, not at init.
 */
package com.peltelin.driver.app.third.map

import android.app.Application

import com.didi.map.sug.business.data.SugDriverInfo
import com.didi.sdk.business.api.MapConfig
import com.didi.sdk.business.api.AppConfigProvider
import com.didi.sdk.business.api.LoginService
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.MapManager
import com.didi.sdk.foundation.protobuf.SourceType

object MapInitHelper {

    /**
     * 地图秘钥
     */
    private const val MAP_ACCESS_KEY = "YOUR_MAP_ACCESS_KEY"

    /**
     * 地图 product id
     */
    private const val MAP_PRODUCT_ID = 598

    @JvmStatic
    fun init(app: Application) {
        MapManager.getInstance().init(
            MapConfig.Builder()
                .setContext(app)
                .setSourceType(SourceType.SourceTypeHonghu)
                .setDriverInfoGetter { buildDriverInfo() }
                .build()
        )
    }

    @JvmStatic
    private fun buildDriverInfo(): SugDriverInfo {
        val sugDriverInfo = SugDriverInfo()
        // Inside apply, the bare token, id, phone and ticket resolve to the driver data's
        // properties.
        LoginService.getDriverData().apply {
            sugDriverInfo.token = token
            sugDriverInfo.driverId = id
            sugDriverInfo.driverPhoneNum = phone
            sugDriverInfo.ticket = ticket
        }
        // cityName receives the value of getCityId, so it holds the city id.
        sugDriverInfo.cityName = ConfigCenter2.getInstance().getCityId()
        sugDriverInfo.bizType = AppConfigProvider.getInstance().getBizType()
        // Fixed values, identical on every call, unlike the fields read from providers.
        sugDriverInfo.roadDestDist = 3000
        sugDriverInfo.accKey = MAP_ACCESS_KEY
        sugDriverInfo.productId = MAP_PRODUCT_ID
        sugDriverInfo.accessKeyId = AppConfigProvider.getInstance().getAccessKeyId()
        sugDriverInfo.companyId = AppConfigProvider.getInstance().getCompanyId()
        sugDriverInfo.appMarketChannel = AppConfigProvider.getInstance().getAppMarketChannel()
        sugDriverInfo.caseId = "1"
        sugDriverInfo.textCursorColor = AppConfigProvider.getInstance().getTextCursorColor()
        return sugDriverInfo
    }


}
