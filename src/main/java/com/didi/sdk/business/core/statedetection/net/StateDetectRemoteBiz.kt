/*
 * Builds and sends the state-detection requests through the shared NetRequestManager. Every
 * request takes its city from ConfigCenter2, and every request except the feature update also
 * takes lat and lng from there; the host comes from CommonParamsProvider. The driver-status and
 * feature-update calls report only through a callback supplied by the caller. The heat-map and
 * order-list calls instead suspend on a cancellable continuation until their own callback resumes
 * it. They then return the response, or throw when errno is not 0.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.UserInfoHolder
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.google.gson.Gson
import dl.DriverFeatureModel.Feature.UpdateItem as DetectCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import notice.ShootFragment

class StateDetectRemoteBiz {

    /**
     * Returns at once; the request is built and sent on the Schedulers executor, and its outcome
     * reaches the caller only through callback.
     */
    fun requestDriverStatus(callback: NetRequestCallback<BaseNetResponse>?) {
        Schedulers.instance.execute {
            sendDriverStatusRequest(callback)
        }
    }

    private fun sendDriverStatusRequest(callback: NetRequestCallback<BaseNetResponse>?) {
        val builder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().host)
            .setPath("dCheckDriverStatus")
            .addParam("message_notice_status", if (ShootFragment.getInstance().isMessageNoticeOpen) 1 else 0)
            .addParam("lat", ConfigCenter2.getInstance().lat)
            .addParam("lng", ConfigCenter2.getInstance().lng)
            .addParam("city_id", ConfigCenter2.getInstance().cityId)
        NetRequestManager.getInstance().request(builder.build(), callback)
    }

    suspend fun requestUpdateDriverFeature(
        updateFeature: List<DetectCallback>?,
        callback: NetRequestCallback<BaseNetResponse>?
    ) {
        // The builder work and the send run on the IO dispatcher, so a caller on the main thread
        // does not block while the parameters are gathered.
        withContext(Dispatchers.IO) {
            // the first feature's type is read, but its value is not used
            try {
                updateFeature?.get(0)?.detectType
            } catch (e: Throwable) {
            }
            val builder = NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().featureHost)
                .setPath("dUpdateDriverFeature/index")
                .setRequestType(NetRequestType.POST_JSON)
                .addParam("ticket", UserInfoHolder.getInstance().token)
                .addParam("city_id", ConfigCenter2.getInstance().cityId)
                .addParam("lat", ConfigCenter2.getInstance().lat)
                .addParam("lng", ConfigCenter2.getInstance().lng)
                .addParam("access_key_id", AppInfo.getInstance().accessKeyId)
                .addParam("appversion", AppInfo.getInstance().versionName)
                .addParam("update_features", Gson().toJson(updateFeature))
            NetRequestManager.getInstance().request(builder.build(), callback)
        }
    }

    /**
     * Suspends until HotMapRecommendCallback resumes it, so callers get the response directly or
     * catch an exception whose message is the server's errmsg.
     */
    suspend fun requestHotMapRecommend(): StateDetectHotMapRecommendResponse = withContext(Dispatchers.IO) {
        val param = NetParam.Builder()
            .setPath("dHeatMapRecommend")
            .addParam("detection_type", 1)
            .addParam("lat", ConfigCenter2.getInstance().lat)
            .addParam("lng", ConfigCenter2.getInstance().lng)
            .addParam("city_id", ConfigCenter2.getInstance().cityId)
            .setHost(CommonParamsProvider.getInstance().host)
            .build()

        // No cancellation handler is registered, so cancelling the caller ends the wait but does
        // not stop the request from being sent.
        suspendCancellableCoroutine<StateDetectHotMapRecommendResponse> { continuation ->
            NetRequestManager.getInstance().request(param, HotMapRecommendCallback(continuation))
        }
    }

    /**
     * Uses the same suspend-and-resume pattern with CyborgOrderCallback, sending a POST to the
     * cyborg host for one page of at most six orders.
     */
    suspend fun requestCyborgOrder(): StateDetectSelectorOrderListResponse = withContext(Dispatchers.IO) {
        val builder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().cyborgHost)
            .setPath("dGetCyborgOrderList/index")
            .setRequestType(NetRequestType.POST)
            .addParam("detection_type", 1)
            .addParam("order_type", 0)
            .addParam("scene_type", 1)
            .addParam("filter_type", 2)
            .addParam("mic_status", if (AudioRecordService.getInstance().isMicOn) 1 else 0)
            .addParam("loop_type", 1)
            .addParam("city_id", ConfigCenter2.getInstance().cityId)
            .addParam("is_auto", 0)
            .addParam("online_status", 1)
            .addParam("is_need_block", 1)
            .addParam("origin_id", 15)
            .addParam("view_type", 1)
            .addParam("page_size", 6)
            .addParam("sort_type", 0)
            .addParam("session_id", System.currentTimeMillis())
            .addParam("lat", ConfigCenter2.getInstance().lat)
            .addParam("lng", ConfigCenter2.getInstance().lng)

        // Each branch of CyborgOrderCallback resumes this continuation once, with either the
        // parsed list or a failure.
        suspendCancellableCoroutine<StateDetectSelectorOrderListResponse> { continuation ->
            NetRequestManager.getInstance().request(builder.build(), CyborgOrderCallback(continuation))
        }
    }

}
