/*
 * Wires the app's dialog bridge so that server-driven dialogs can report interceptions and act on
 * button taps. setup registers a ShootFragment built with the Application and a listener. The
 * listener forwards intercept notices as a network request and sends each button tap to
 * handleButtonScheme. That method switches on the button's scheme_type and calls the matching
 * service: routing, web pages, online state, face or voice verification, callbacks, broadcasts or
 * order operations. Unknown types are only logged.
 */
package app.dialog3

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.didi.sdk.business.api.ActivityStack
import com.didi.sdk.business.api.AppInfoProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.DialogBridgeRegistry
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo.LocalBehaviorParams
import com.didi.sdk.business.api.FaceVerifyModels.Request
import com.didi.sdk.business.api.FaceVerifyModels.VerifyParams
import com.didi.sdk.business.api.FaceVerifyModels.VoiceRequest
import com.didi.sdk.business.api.FaceVerifyService
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.api.IntentFactory
import com.didi.sdk.business.api.PassportService
import com.didi.sdk.business.api.SchemeRouter
import com.didi.sdk.business.api.ToastProvider
import com.didi.sdk.business.api.WebPageConfig.WebParams
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.EndOffParams
import com.didi.sdk.business.core.home.api.HomeServiceProvider
import com.didi.sdk.business.core.safety.api.SafetyBusinessService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.passport.PassportManager
import com.didi.sdk.foundation.tools.AppContextHelper
import com.didi.sdk.foundation.tools.AppUtils
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.ktx.AppResources
import com.didi.sdk.tools.utils.BrowserUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil
import com.peltelin.driver.order_serving.serving.util.OperateUtils
import app.mode.ModeSettings
import shoot.ShootFragment
import trip.TripRepository

/**
 * Stateless singleton, so every dialog button shares the same dispatch table in
 * handleButtonScheme.
 */
object DialogInitHelper {
    private const val TAG = "DialogInitHelper"

    /**
     * Call once with the Application before dialogs are shown, since the registered ShootFragment
     * carries both the app and the listener that handles all later intercepts and button taps.
     */
    @JvmStatic
    fun setup(app: Application) {
        DialogBridgeRegistry.getInstance().register(
            ShootFragment.Builder()
                .setApp(app)
                .setListener(object : ShootFragment.Listener {
                    override fun onIntercept(params: Map<String, Any>) {
                        // The request always carries the current city_id, and the caller's params
                        // are added after it.
                        val netParam: NetParam = NetParam.Builder()
                            .setHost(CommonParamsProvider.getInstance().getCnHost())
                            .setThreadType(ThreadType.WORKER)
                            .setName("dInterceptNotice")
                            .addParam("city_id", ConfigCenter2.getInstance().getCityId())
                            .addParams(params)
                            .build()
                        // A null callback means the response and any failure of this notice are
                        // ignored.
                        NetRequestManager.getInstance().request(netParam, null)
                    }

                    override fun onButton(
                        activity: Activity,
                        buttonInfo: DialogButtonInfo
                    ) {
                        handleButtonScheme(activity, buttonInfo)
                    }
                })
                .build()
        )
    }

    /**
     * Each branch reads only the fields of info that its type needs, so the same DialogButtonInfo
     * shape serves all types. Branches that lack required extraInfo mostly do nothing rather than
     * fail.
     */
    private fun handleButtonScheme(activity: Activity, info: DialogButtonInfo) {
        when (info.scheme_type) {
            -1 -> {
                // Any parse failure, or a null url, leaves uri null, and then the tap has no
                // effect at all.
                val uri: Uri? = runCatching { info.url?.let { Uri.parse(it) } }.getOrNull()
                if (uri != null) {
                    val pairSchemeRouter = SchemeRouter.getInstance()
                    val scheme = uri.getScheme()
                    // isSupported is called with the raw scheme before the null check. A uri
                    // without a scheme therefore always falls through to openUrl.
                    if (pairSchemeRouter.isSupported(scheme) && scheme != null) {
                        pairSchemeRouter.route(uri)
                    } else {
                        HomePageNameResolver.getInstance().openUrl(activity, info.url)
                    }
                }
            }

            1 -> {
                val nameResolver = HomePageNameResolver.getInstance()
                // The web page URL comes from common params, and the order and product go in as a
                // query string. For order 123 and product 7 this gives "oid=123&product=7".
                nameResolver.openWebPage(
                    activity, CommonParamsProvider.getInstance().getWebUrl(),
                    WebParams.Builder()
                        .setUrl("oid=" + TripRepository.getInstance().getCurrentTrip().getOrderId() + "&product=" + AppInfoProvider.getInstance().getProductId())
                        .build()
                )
            }

            // Shares the current trip by its share id; there is no check that a trip is in
            // progress.
            2 -> SafetyBusinessService.getInstance().shareTrips(
                activity,
                TripRepository.getInstance().getCurrentTrip().getShareId()
            )
            3 -> {
                AppLogger.getLogger().info("buttonSchemeType = 3：startOff")
                OnlineStateBusinessService.getInstance().startOff()
            }
            4 -> {
                // The button key holds the end-off type as text. Any failure to parse it, such as
                // "abc", falls back to type 0.
                val endOffType = runCatching { info.key.toInt() }.getOrElse { 0 }
                OnlineStateBusinessService.getInstance()
                    .stopOnline(EndOffParams.create(endOffType))
            }
            5 -> {
                // A missing extraInfo selects mode setting source 0.
                val modeSettingSource: Int = if (info.extraInfo != null) {
                    info.extraInfo.modeSettingSource
                } else {
                    0
                }
                ModeSettings.getInstance().setModeSetting(modeSettingSource)
            }
            6 -> TripRepository.getInstance().refresh()
            7 -> {
                // Without extraInfo there is no bizCode or face session id, so verification is
                // skipped silently.
                if (info.extraInfo != null) {
                    FaceVerifyService.getInstance().verify(
                        VerifyParams.Builder()
                            .bizCode(info.extraInfo.bizCode)
                            .faceSessionId(info.extraInfo.faceSessionId)
                            .build(),
                        null
                    )
                }
            }
            // Opens the system overlay-permission screen for this package. If starting it throws,
            // the user gets an error toast and the exception is logged.
            8 -> try {
                val intent: Intent =
                    Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                intent.setData(Uri.parse("package:" + AppContextHelper.getPackageName2()))
                activity.startActivity(intent)
            } catch (e: Exception) {
                ToastProvider.getInstance().showToast(activity.getString(R.string.hh_main_open_sys_float_window_error))
                AppLogger.getLogger().error(
                    TAG,
                    "Failed to performRequestFloatWindowPermission.",
                    e
                )
            }
            9 -> {
                // The request combines the dialog's bizCode and greatId with the current passport
                // token and the app's debuggable flag.
                if (info.extraInfo != null) {
                    val request: Request = Request()
                    request.mBizCode = info.extraInfo.bizCode
                    request.mToken = PassportService.getInstance().getToken()
                    request.mGreatId = info.extraInfo.greatId
                    request.mDebuggable = AppInfoProvider.getInstance().isDebuggable()
                    FaceVerifyService.getInstance()
                        .startVerify(request) { onlineState ->
                            // 非 0 的认证结果且在线时下线
                            if (onlineState != 0 && OnlineStateBusinessService.getInstance().isOnline()) {
                                OnlineStateBusinessService.getInstance()
                                    .stopOnline(EndOffParams.createDefault())
                            }
                        }
                }
            }
            10 -> BrowserUtil.open(AppResources.getAppContext(), null)
            11 -> {
                // Launches the factory intent from the top activity only for a logged-in user and
                // only while BaseRawActivity has no current instance. If there is no top activity,
                // nothing happens.
                if (PassportService.getInstance().isLogin() && BaseRawActivity.getCurrentInstance() == null) {
                    val topActivity: Activity? = ActivityStack.getInstance().getTopActivity()
                    if (topActivity != null) {
                        val intent: Intent = IntentFactory.getInstance().createIntent(topActivity)
                        topActivity.startActivity(intent)
                    }
                }
            }
            // Queries home info for the current uid with the button's event type.
            // ButtonQueryCallback receives info so the result can be tied back to this button.
            12 -> HomeServiceProvider.getInstance().queryInfoWithEvent(
                PassportManager.getInstance().getUid(), info.extraParams.eventType,
                ButtonQueryCallback(info)
            )
            13 -> {
                // An invalid callbackUrl ends the whole method here, with no log and no request.
                if (!AppUtils.isValidUrl(info.callbackUrl)) {
                    return
                }
                AppLogger.getLogger().debug(
                    TAG,
                    "buttonSchemeType is 13, request url = " + info.callbackUrl
                )
                val callbackParam: MutableMap<String, Any>? = info.callbackParam
                if (callbackParam != null) {
                    // Only keys already present are refreshed; keys that are absent are not added.
                    // For example {"city_id":0,"x":1} becomes the current city id with "x" kept as
                    // is.
                    callbackParam.keys?.forEach { key ->
                        when (key) {
                            "city_id" -> callbackParam.put("city_id", ConfigCenter2.getInstance().getCityId())
                            "lng" -> callbackParam.put("lng", ConfigCenter2.getInstance().getLng())
                            "lat" -> callbackParam.put("lat", ConfigCenter2.getInstance().getLat())
                        }
                    }
                }
                // The callback URL itself is the request host, and the possibly null callbackParam
                // is passed through as the request params.
                val netParam: NetParam = NetParam.Builder()
                    .setHost(info.callbackUrl)
                    .setThreadType(ThreadType.WORKER)
                    .addParams(callbackParam)
                    .build()
                NetRequestManager.getInstance()
                    .request(netParam, ButtonRequestCallback(info))
            }
            // Needs no button fields; only receivers registered for this action react.
            14 -> BroadcastUtil.sendBroadcast("action_pick_passenger_again_confirm")
            // Builds the same Request as type 9 but starts car face verification, whose callback
            // also reports a boolean result.
            15 -> {
                if (info.extraInfo != null) {
                    val request: Request = Request()
                    request.mBizCode = info.extraInfo.bizCode
                    request.mToken = PassportService.getInstance().getToken()
                    request.mGreatId = info.extraInfo.greatId
                    request.mDebuggable = AppInfoProvider.getInstance().isDebuggable()
                    FaceVerifyService.getInstance()
                        .startCarFaceVerify(request) { _, result ->
                            val localBehaviorParams: LocalBehaviorParams? = info.localBehaviorParams
                            // When the dialog asks to ignore car-face errors, the result is
                            // dropped entirely, so the driver stays online even on failure.
                            if (localBehaviorParams != null && localBehaviorParams.isCarFaceVerifyErrorIgnore) {
                                return@startCarFaceVerify
                            }
                            // A failed verification takes the driver offline with default end-off
                            // params, but only if currently online.
                            if (!result && (OnlineStateBusinessService.getInstance().isOnline())) {
                                OnlineStateBusinessService.getInstance().stopOnline(EndOffParams.createDefault())
                            }
                        }
                }
            }
            16 -> ArrivedInterceptUtil.clear()
            17 -> {
                val currentOrder: CommonNOrderInfo? = OrderCache.getInstance().getCurrentOrder()
                var oid: String? = null
                if (currentOrder != null) {
                    oid = currentOrder.mOrderId
                }
                // TextUtil treats both a missing order and an empty order id as "no order", so the
                // operation is skipped and only logged.
                if (TextUtil.isEmpty(oid)) {
                    AppLogger.getLogger().info(" buttonSchemeType is 17，oid is null")
                    return
                }
                // currentOrder cannot be null here, because a non-empty oid could only have been
                // read from it.
                OperateUtils.getInstance()
                    .handleOrderOperate(activity, currentOrder!!.mOrderId)
            }
            18 -> {
                val voiceRequest: VoiceRequest = VoiceRequest()
                // Unlike types 7, 9 and 15, voice verification still runs without extraInfo, with
                // bizCode 0 and a null session id.
                voiceRequest.bizCode = if (info.extraInfo != null) info.extraInfo.bizCode else 0
                voiceRequest.voiceSessionId =
                    if (info.extraInfo != null) info.extraInfo.voiceSessionId else null
                voiceRequest.token = PassportService.getInstance().getToken()
                // The callback ignores the verification result and re-enables the trip state store
                // in every case.
                FaceVerifyService.getInstance()
                    .startVoiceVerify(voiceRequest) { _: Boolean ->
                        TripRepository.getInstance().getStateStore().setEnabled(true)
                    }
            }
            // Type 19 is a deliberate no-op, so it is not logged as unknown. Any other unlisted
            // type reaches the else branch and is only logged as a warning.
            19 -> {}
            else -> AppLogger.getLogger().warn(
                TAG, "无法识别的弹窗按钮scheme类型: " + info.scheme_type + " !!"
            )
        }
    }
}
