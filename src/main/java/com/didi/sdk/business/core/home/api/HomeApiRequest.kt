/*
 * Builds one request per home-screen endpoint and hands it to the NetRequestManager singleton
 * together with the caller's callback. The returned handle, when there is one, is passed back as
 * Any?. City, latitude, longitude, host and driver data are read from the provider singletons at
 * the moment of each call, so the object holds no state of its own and its calls need no set
 * order. Most calls deliver the typed response straight to the caller. The banner call instead
 * wraps its callback in BannerCallback, which turns the ad envelope into a bare banner list.
 * Onboarding has three entry points: a plain call, a suspend call and a fire-and-forget wrapper
 * for Java callers.
 */
package com.didi.sdk.business.core.home.api

import android.text.TextUtils
import com.didi.sdk.business.api.TimeSource
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.DriverInfoProvider
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.core.home.model.HomeAdResponse
import com.didi.sdk.business.core.home.model.HomeBannerResponse
import com.didi.sdk.business.core.home.model.HomeBoomRangeResponse
import com.didi.sdk.business.core.home.model.HomeCardInfo
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeDInfoResponse
import com.didi.sdk.business.core.home.model.HomeDispatchGetRunningResponse
import com.didi.sdk.business.core.home.model.HomeListenAssistant
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.model.HomeWaitSubsidy
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.passport.DispatchInfoProvider
import com.didi.sdk.tools.utils.ViewScaleUtils
import com.didi.sdk.tools.utils.NetworkUtils
import com.didi.sdk.tools.utils.DeviceInfoUtils
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notice.MessageNoticeManager

/**
 * Singleton with no fields, so its methods can be called from any thread without sharing mutable
 * data between calls.
 */
object HomeApiRequest {

    /**
     * 供 Java 调用：在协程中提交 onboarding 参数
     */
    @JvmStatic
    fun setOnboardingForJava(params: Map<String, Any?>? = null, callback: NetRequestCallback<BaseNetResponse>) {
        // A new scope is created on each call and is not tied to any lifecycle, so the launched
        // job is never cancelled by the caller. This method returns before the request is even
        // built.
        CoroutineScope(Dispatchers.IO).launch {
            setOnboarding(params, callback)
        }
    }

    /**
     * 首页获取 dInfo 信息
     */
    fun loadDInfo(callback: NetRequestCallback<HomeDInfoResponse>?): Any? {
        // Sets no host and no thread type, so both come from the builder's defaults, unlike the
        // dGet* calls below that set the host explicitly.
        val builder = NetParam.Builder()
            .setName("dInfo/index")
            .addParam("lat", ConfigCenter.getInstance().getLat())
            .addParam("lng", ConfigCenter.getInstance().getLng())
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * 首页获取奖励信息
     */
    fun loadRewardInfo(callback: NetRequestCallback<HomeRewardInfo>?): Any? {
        // send_time is server time in whole seconds multiplied by 1000, so it is milliseconds with
        // the sub-second part dropped: 12 seconds becomes 12000.
        val builder = NetParam.Builder()
            .setName("dGetIndexActs/index")
            .setThreadType(ThreadType.WORKER)
            .addParam("send_time", TimeSource.getInstance().getServerTime().seconds * 1000)
            .addParam("resource_name", "d_swan_banner")
            .addParam("lat", ConfigCenter.getInstance().getLat())
            .addParam("lng", ConfigCenter.getInstance().getLng())
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * 首页获取听单助手信息
     */
    fun loadListenAssistant(
        dataTag: String?,
        callback: NetRequestCallback<HomeListenAssistant>?
    ): Any? {
        // message_notice_status is encoded as 1 when the notice manager reports notices enabled,
        // otherwise 0, so the key is always present.
        val builder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().getHost())
            .setName("dGetActivityInfo")
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .addParam("lat", ConfigCenter.getInstance().getLat())
            .addParam("lng", ConfigCenter.getInstance().getLng())
            .addParam("data_tag", dataTag)
            .addParam(
                "message_notice_status",
                if (MessageNoticeManager.getInstance().isMessageNoticeEnabled) 1 else 0
            )
        // dispatch_id is added only when the provider holds a non-null, non-empty id. Otherwise
        // the key is left out entirely rather than sent blank.
        if (DispatchInfoProvider.getInstance().dispatchId != null && !TextUtils.isEmpty(
                DispatchInfoProvider.getInstance().dispatchId
            )
        ) {
            builder.addParam("dispatch_id", DispatchInfoProvider.getInstance().dispatchId)
        }
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * 提交 onboarding 参数
     */
    fun postOnboarding(
        params: Map<String, Any?>? = null,
        callback: NetRequestCallback<BaseNetResponse>? = null
    ) {
        // Same endpoint and params as setOnboarding, but it runs on the calling thread and
        // discards whatever request returns. A null callback is allowed here.
        val builder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().getHost())
            .setName("dOnboarding")
            .addParams(params)
        NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * 按业务场景获取通用回调数据
     */
    fun loadGeneralCallbackData(
        bizScene: Int,
        callback: NetRequestCallback<BaseNetResponse>
    ): Any? {
        // biz_scene is sent exactly as the caller gives it. No location or city is attached to
        // this request.
        val builder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().getHost())
            .setName("dGeneralCallbackData")
            .addParam("biz_scene", bizScene)
            .setThreadType(ThreadType.WORKER)
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * 在 IO 线程提交 onboarding 参数
     */
    suspend fun setOnboarding(
        params: Map<String, Any?>? = null,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        // Moves the build and send onto the IO dispatcher. The suspend call resumes once request
        // has returned, and the server result still arrives only through the callback.
        withContext(Dispatchers.IO) {
            val builder = NetParam.Builder()
                .setName("dOnboarding")
                .setHost(CommonParamsProvider.getInstance().getHost())
                .addParams(params)
            NetRequestManager.getInstance().request(builder.build(), callback)
        }
    }

    /**
     * 首页获取订单运行信息
     */
    fun loadRunningDispatchs(
        callback: NetRequestCallback<HomeDispatchGetRunningResponse>?
    ): Any? {
        // Only city_id is added explicitly, and the result is delivered on a worker thread.
        val builder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().getHost())
            .setName("dGetRunningDispatchs")
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .setThreadType(ThreadType.WORKER)
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * 获取轰炸范围信息
     */
    fun loadBoomRangeList(callback: NetRequestCallback<HomeBoomRangeResponse>?): Any? {
        // Same shape as loadRunningDispatchs: host from the common provider, city_id only, worker
        // thread.
        val builder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().getHost())
            .setName("dGetBoomRangeList")
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .setThreadType(ThreadType.WORKER)
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * "dIndex/index"
     * 首页获取 dIndex 数据
     */
    fun loadDIndex(
        callback: NetRequestCallback<HomeDIndexResponse>?,
        autoAddCommonParams: Boolean = true,
        params: Map<String, Any?>? = null
    ): Any? {
        // Caller params are added before city_id. Passing autoAddCommonParams = false asks the
        // builder to skip its common parameters, and the default true keeps them.
        val builder = NetParam.Builder().setName("dIndex/index")
            .addParams(params)
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .setAutoAddCommonParams(autoAddCommonParams)
            .setThreadType(ThreadType.WORKER)

        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * 首页获取Home小卡片配置
     */
    fun loadHomeCard(callback: NetRequestCallback<HomeCardInfo>): Any? =
        NetRequestManager.getInstance().request(NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().getHost())
            .setName("dGetHomeCard")
            .setThreadType(ThreadType.WORKER)
            .addParam("lat", ConfigCenter.getInstance().getLat())
            .addParam("lng", ConfigCenter.getInstance().getLng())
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .build(), callback)

    /**
     * 首页Banner
     */
    fun loadBanners(isLaunch: Boolean, callback: NetRequestCallback<ArrayList<HomeBannerResponse.BannerItem?>?>) {
        // Sent as POST and carries driver, device, screen, network and location data. is_launch is
        // 1 when isLaunch is true, otherwise 0.
        val param = NetParam.Builder()
            .setName("dIndexPopup/index")
            .setThreadType(ThreadType.WORKER)
            .setRequestType(NetRequestType.POST)
            .addParam("resource_name", "d_swan_popup")
            .addParam("business_id", DriverInfoProvider.getInstance().getBusinessId())
            .addParam("coop_mode", DriverInfoProvider.getInstance().getCoopMode())
            .addParam("phone", DriverInfoProvider.getInstance().getPhone())
            .addParam("ip", DeviceInfoUtils.IpAddress.getIpAddress(AppContextProvider.getInstance().getAppContext()))
            .addParam("width", ViewScaleUtils.getScreenWidth())
            .addParam("height", ViewScaleUtils.getScreenHeight())
            .addParam("networkType", NetworkUtils.getNetworkType(AppContextProvider.getInstance().getAppContext()))
            .addParam("send_time", TimeSource.getInstance().getServerTime().seconds * 1000)
            .addParam("car_type", DriverInfoProvider.getInstance().getCarType())
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .addParam("is_launch", if (isLaunch) 1 else 0)
            .addParam("lat", ConfigCenter.getInstance().getLat())
            .addParam("lng", ConfigCenter.getInstance().getLng())
            .build()
        // The caller wants a banner list, but the server returns a HomeAdResponse envelope, so
        // BannerCallback adapts one to the other.
        NetRequestManager.getInstance().request(param, BannerCallback(callback))
    }

    /**
     * 更新司机功能状态
     */
    fun updateDriverFeature(updateFeature: List<HomeListenAssistant.ButtonStatusInfo>?, callback: NetRequestCallback<BaseNetResponse>,): Any? {
        try {
            val openApi = updateFeature?.get(0)?.status
        } catch (e: Throwable) {
        }
        // Uses the feature host rather than the common host and posts the body as JSON.
        // update_features is the list serialized to a JSON string by Gson, so an empty list is
        // sent as "[]" and a null list as "null".
        val mBuilder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().getFeatureHost())
            .setName("dUpdateDriverFeature/index")
            .setRequestType(NetRequestType.POST_JSON)
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .addParam("update_features", Gson().toJson(updateFeature))
            .addParam("lat", ConfigCenter.getInstance().getLat())
            .addParam("lng", ConfigCenter.getInstance().getLng())
        return NetRequestManager.getInstance().request(mBuilder.build(), callback)
    }

    /**
     * 首页获取等单补贴信息
     */
    fun loadWaitSubsidy(
        dataTag: String?,
        callback: NetRequestCallback<HomeWaitSubsidy>?
    ): Any? {
        // Same endpoint name and base params as loadListenAssistant, but without
        // message_notice_status or dispatch_id. The two differ only in those extra params and in
        // the response type their callbacks declare.
        val builder = NetParam.Builder()
            .setHost(CommonParamsProvider.getInstance().getHost())
            .setName("dGetActivityInfo")
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", ConfigCenter.getInstance().getCityId())
            .addParam("lat", ConfigCenter.getInstance().getLat())
            .addParam("lng", ConfigCenter.getInstance().getLng())
            .addParam("data_tag", dataTag)
        return NetRequestManager.getInstance().request(builder.build(), callback)
    }

    /**
     * Adapter that unwraps HomeAdResponse into the banner list expected by the caller of
     * loadBanners.
     */
    private class BannerCallback(private val callback: NetRequestCallback<ArrayList<HomeBannerResponse.BannerItem?>?>) :
        NetRequestCallback<HomeAdResponse?> {
        override fun onReceiveResponse(id: String?, result: HomeAdResponse?) {
            // Success requires a non-null result whose errno is 0. Any other result, including a
            // non-zero errno on an otherwise valid body, is reported through onReceiveError with
            // the raw response.
            if (result != null && result.errno == 0) {
                val home = result.data
                // A successful envelope with null data delivers null to onReceiveResponse rather
                // than an error. For example, errno 0 with data null gives the caller a null list.
                val bannners = if (home == null) null else home.homeBanner
                callback.onReceiveResponse(id, bannners)
                return
            }
            callback.onReceiveError(id, result)
        }

        /**
         * Transport or parse errors from the network layer are forwarded unchanged with the same
         * request id.
         */
        override fun onReceiveError(id: String?, response: BaseNetResponse) {
            callback.onReceiveError(id, response)
        }
    }
}
