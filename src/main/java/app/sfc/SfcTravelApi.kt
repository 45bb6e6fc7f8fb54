/*
 * Sends trip-related POST requests, one method per API name. Each method builds a NetParam with a
 * base URL, an API name, the MAIN thread type and its own form fields, then passes it with the
 * caller's callback to NetRequestManager. The methods share no state. Three of them read latitude
 * and longitude from ConfigCenter2 while the request is being built, so they send whatever
 * position is stored at that moment. Results are meant to arrive through the callback; each method
 * only returns the value that sendRequest gives back.
 */
package app.sfc

import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.core.sfc.pre.model.SFCBeginTravelResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCChangeRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelDetailResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

class SfcTravelApi {

    /**
     * Adds the travel id, order id and change type to the request without checking them, so how
     * null arguments are sent is up to NetParam.
     */
    fun changeRoute(
        travelId: String?,
        oid: String?,
        chType: String?,
        callback: NetRequestCallback<SFCChangeRouteResponse>?
    ): Any? {
        val param = NetParam.Builder()
            .url(CommonParamsProvider.getInstance().getBaseUrl())
            .api("dChangeRoutePlanning")
            .requestType(NetRequestType.POST)
            .threadType(ThreadType.MAIN)
            .param("travel_id", travelId)
            .param("oid", oid)
            .param("ch_type", chType)
            .build()
        // The return type is Any? because sendRequest's result is passed through untouched; the
        // response object itself reaches the caller only through the callback.
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    /**
     * Sends the travel id together with the stored coordinates, so a change of position after this
     * call is not reflected in the request.
     */
    fun queryRoute(
        travelId: String?,
        callback: NetRequestCallback<SFCQueryRouteResponse>?
    ): Any? {
        val param = NetParam.Builder()
            .url(CommonParamsProvider.getInstance().getBaseUrl())
            .api("dQueryRoute")
            .requestType(NetRequestType.POST)
            .threadType(ThreadType.MAIN)
            .param("travel_id", travelId)
            .param("lat", ConfigCenter2.getInstance().getLat())
            .param("lng", ConfigCenter2.getInstance().getLng())
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    fun inviteDetail(
        travelId: String?,
        oid: String?,
        orderToken: String?,
        callback: NetRequestCallback<SFCTravelDetailResponse>?
    ): Any? {
        // Only this method uses the invite base URL instead of the general one, and it sends
        // orderToken under the recall_ticket key along with position and city.
        val param = NetParam.Builder()
            .url(CommonParamsProvider.getInstance().getInviteBaseUrl())
            .api("dInviteDetail")
            .requestType(NetRequestType.POST)
            .threadType(ThreadType.MAIN)
            .param("travel_id", travelId)
            .param("oid", oid)
            .param("recall_ticket", orderToken)
            .param("lat", ConfigCenter2.getInstance().getLat())
            .param("lng", ConfigCenter2.getInstance().getLng())
            .param("city_id", ConfigCenter2.getInstance().getCityId())
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    /**
     * Gets the same SFCTravelDetailResponse type as inviteDetail, but from the general base URL
     * and with only the travel and order ids.
     */
    fun getTravelDetail(
        travelId: String?,
        oid: String?,
        callback: NetRequestCallback<SFCTravelDetailResponse>?
    ): Any? {
        val param = NetParam.Builder()
            .url(CommonParamsProvider.getInstance().getBaseUrl())
            .api("dGetTravelDetail")
            .requestType(NetRequestType.POST)
            .threadType(ThreadType.MAIN)
            .param("travel_id", travelId)
            .param("oid", oid)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    fun beginTravel(
        travelId: String?,
        confirmTravelFlag: Int,
        callback: NetRequestCallback<SFCBeginTravelResponse>?
    ): Any? {
        // mic_status is 1 if AudioRecordService reports recording when the request is built, and 0
        // otherwise. confirmTravelFlag is sent unchanged as confirm_travel.
        val param = NetParam.Builder()
            .url(CommonParamsProvider.getInstance().getBaseUrl())
            .api("dBeginTravel")
            .requestType(NetRequestType.POST)
            .threadType(ThreadType.MAIN)
            .param("travel_id", travelId)
            .param("mic_status", if (AudioRecordService.getInstance().isRecording()) 1 else 0)
            .param("confirm_travel", confirmTravelFlag)
            .param("lat", ConfigCenter2.getInstance().getLat())
            .param("lng", ConfigCenter2.getInstance().getLng())
            .param("city_id", ConfigCenter2.getInstance().getCityId())
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }
}
