/*
 * Wraps the face-detection, vehicle-face and liveness SDKs behind one object that Kotlin and Java
 * callers share. startFaceSdk turns a VerifyParams into a DiFaceParam and runs detection. It
 * converts the DiFaceResult into a VerifyResult, reports it, then passes it to the caller's
 * callback. The vehicle-face and liveness paths send a OneSdkParam through JalnoVelFacade, and
 * fetchVerifyToken sends a JSON request through UniSdk. Every path reads the host, token and
 * optional reporter from the shared Services config, and init hands that host and a Context to the
 * SDKs these methods later call.
 */
package faceverify

import android.content.Context
import android.text.TextUtils
import androidx.annotation.NonNull
import annotations.LogApi
import com.didi.safety.onesdk.BIZ_TYPE
import com.didi.safety.onesdk.OneSdkParam
import com.didi.sdk.business.api.AnalyticsHub
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.ContextProvider
import com.didi.sdk.business.api.FaceVerifyApi
import com.didi.sdk.business.api.Services
import com.didi.sdk.business.api.TicketManager
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceConfig
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.diface.core.DiFaceResult
import org.json.JSONObject
import tv.JalnoVelFacade
import app.util6.DebugConfig
import unisdk.UniSdk

object FaceVerifyHelper {

    /**
     * Prefixed to every AppLogger message written here.
     */
    private const val TAG = "FaceVerifyHelper -> "

    /**
     * The only resultCode that isResultSuccess accepts, and the code startFaceSdk passes to
     * reportDetectResult.
     */
    internal const val FACE_RESULT_CODE_SUCCESS = 0

    internal const val FACE_RESULT_CODE_SERVER_ERROR = 3

    /**
     * Merges caller params with shared state: the config token, the config host if non-empty, the
     * ticket and the current location.
     */
    private fun buildDiFaceParam(params: FaceVerifyApi.VerifyParams): DiFaceParam {
        val diFaceParam = DiFaceParam()
        diFaceParam.setToken(Services.getInstance().config.token)
        diFaceParam.setBizCode(params.bizCode)
        if (!TextUtils.isEmpty(Services.getInstance().config.host)) {
            diFaceParam.setHost(Services.getInstance().config.host)
        }
        // A caller-supplied access token wins; an empty or null one falls back to the
        // TicketManager ticket.
        if (!TextUtils.isEmpty(params.accessToken)) {
            diFaceParam.setAccessToken(params.accessToken)
        } else {
            diFaceParam.setAccessToken(TicketManager.getInstance().ticket)
        }
        diFaceParam.setSessionId(params.sessionId)
        if (!TextUtils.isEmpty(params.scene)) {
            diFaceParam.setScene(params.scene)
        }
        // If either the title or the content is non-empty, both are passed together, so one of
        // them may be empty or null.
        if (!TextUtils.isEmpty(params.guideNotesTitle) || !TextUtils.isEmpty(params.guideNotesContent)) {
            diFaceParam.setGuideNotes(
                params.guideNotesTitle,
                params.guideNotesContent
            )
        }
        // With no known location, latitude and longitude are left unset rather than sent as
        // placeholders.
        val location = ConfigCenter2.getInstance().location
        if (location != null) {
            diFaceParam.setLatitude(location.latitude.toString())
            diFaceParam.setLongitude(location.longitude.toString())
        }
        return diFaceParam
    }

    /**
     * Returns null only for a null input. If the result has no resultCode, the VerifyResult
     * carries just sessionId and uniCode, and its code fields keep their defaults.
     */
    private fun convertResult(result: DiFaceResult?): FaceVerifyApi.VerifyResult? {
        var verifyResult: FaceVerifyApi.VerifyResult? = null
        if (result != null) {
            verifyResult = FaceVerifyApi.VerifyResult()
            verifyResult.sessionId = result.sessionId
            verifyResult.uniCode = result.uniCode
            val faceResultCode = result.resultCode
            if (faceResultCode != null) {
                verifyResult.resultCode = faceResultCode.resultCode
                verifyResult.subCode = faceResultCode.subCode
                verifyResult.resultMessage = faceResultCode.resultMessage
                AppLogger.getInstance().debug(
                    TAG,
                    "result: " + faceResultCode.resultCode + ", " + faceResultCode.subCode + ", " + faceResultCode.resultMessage
                )
            } else {
                AppLogger.getInstance().debug(TAG, "result: null")
            }
        }
        return verifyResult
    }

    /**
     * Null params count as allowed; otherwise isEnabled decides, so a false flag returns false.
     */
    fun isAllowed(params: FaceVerifyApi.VerifyParams?): Boolean {
        return params?.isEnabled ?: true
    }

    /**
     * Only resultCode 0 counts as success, whatever the subCode; a null result is never a success.
     */
    fun isResultSuccess(result: FaceVerifyApi.VerifyResult?): Boolean {
        return result != null && result.resultCode == FACE_RESULT_CODE_SUCCESS
    }

    /**
     * Both resultCode and subCode must match USER_TOKEN_INVALIDATE; a matching resultCode with
     * another subCode returns false.
     */
    fun isTokenInvalid(result: FaceVerifyApi.VerifyResult?): Boolean {
        val tokenInvalidate = DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE
        return result != null && result.resultCode == tokenInvalidate.resultCode && result.subCode == tokenInvalidate.subCode
    }

    /**
     * The same configured host goes to both DiFace and UniSdk, so they address one server.
     */
    fun init(@NonNull context: Context) {
        DiFace.setHost(Services.getInstance().config.host)
        DiFace.registerModule()
        UniSdk.getInstance().setHost(Services.getInstance().config.host)
        UniSdk.getInstance().init(context)
        JalnoVelFacade.init(context)
    }

    @JvmOverloads
    @LogApi
    fun startFaceSdk(
        params: FaceVerifyApi.VerifyParams,
        callback: FaceVerifyApi.ResultCallback? = null
    ) {
        // Initialization runs again on every call, using the application context and the app's
        // debuggable flag, before detect is issued.
        DiFace.initialize(
            DiFaceConfig.Builder()
                .setContext(ContextProvider.getInstance().appContext)
                .setDebug(AppConfig.getInstance().isDebuggable)
                .build()
        )
        AppLogger.getInstance().info(TAG, "start. bizCode = " + params.bizCode)
        DiFace.detect(
            buildDiFaceParam(params)
        ) {
            val verifyResult = convertResult(it)
            // When convertResult returns null, nothing is reported and the callback is not invoked
            // at all.
            if (verifyResult != null) {
                reportVerifyFail(params.bizCode, it.sessionId, verifyResult)
                // A success is also sent to reportDetectResult with code 0 and the detection's
                // session id.
                if (isResultSuccess(
                        verifyResult
                    )) {
                Services.getInstance().config.reporter?.reportDetectResult(
                    params.bizCode,
                    FACE_RESULT_CODE_SUCCESS,
                    it.sessionId
                )
            }
            callback?.onResult(verifyResult)
            }
        }
    }

    /**
     * The reporter saves the result whenever one is configured, independent of the tracking switch
     * below.
     */
    private fun reportVerifyFail(bizCode: Int, sessionId: String?, result: FaceVerifyApi.VerifyResult) {
        val reporter = Services.getInstance().config.reporter
        reporter?.saveVerifyFail(bizCode, sessionId, result)
        // Failure details are tracked only while the stat switch is on
        val configItem = ConfigCenter.getInstance().get("minetor_face_verify_stat")
        if (configItem.isEnabled) {
            // Values may be null, for example a null sessionId, and are passed to track unchanged.
            val params: Map<String, Any?> = mapOf(
                "session_id" to sessionId,
                "uni_code" to result.uniCode,
                "result_code" to result.resultCode,
                "sub_code" to result.subCode,
                "result_message" to result.resultMessage
            )
            AnalyticsHub.getInstance().track("hh_face_verify_fail_bt", params)
        }
    }

    @JvmOverloads
    @LogApi
    fun startCarFaceVerify(
        params: FaceVerifyApi.CarFaceParams,
        callback: FaceVerifyApi.CodeCallback? = null
    ) {
        // Uses the caller's greatId, orderId and token with the vehicle-face business type and the
        // shared config host.
        JalnoVelFacade.start(
            OneSdkParam.Builder()
                .setGreatId(params.greatId)
                .setOrderId(params.orderId)
                .setToken(params.token)
                .setBizType(BIZ_TYPE.TYPE_CAR_FACE)
                .setHost(Services.getInstance().config.host)
                .build()
        ) {
            // Silent mode skips only the reporting; the callback still receives the code and the
            // success flag.
            if (!params.isSilent) {
                val reporter = Services.getInstance().config.reporter
                reporter?.reportCarFaceResult(params.orderId, it.code, params.greatId)
            }
            callback?.onResult(it.code, it.isSuccess)
        }
    }

    @JvmOverloads
    @LogApi
    fun fetchVerifyToken(
        params: FaceVerifyApi.CarFaceParams,
        callback: FaceVerifyApi.TokenCallback? = null
    ) {
        // The request body carries the caller's token and greatId plus the shared host, wrapped
        // with the application context.
        val jsonParams = JSONObject()
        jsonParams.put("token", params.token)
        jsonParams.put("greatId", params.greatId)
        jsonParams.put("host", Services.getInstance().config.host)
        val request = DebugConfig.Builder(ContextProvider.getInstance().appContext)
            .setParams(jsonParams)
            .build()
        UniSdk.getInstance().request(
            request
        ) { code, result ->
            val reporter = Services.getInstance().config.reporter
            // Unlike startCarFaceVerify, this path reports on every response, and the callback
            // receives only the code.
            reporter?.reportCarFaceResult(params.orderId, code, params.greatId)
            callback?.onResult(code)
        }
    }

    @JvmOverloads
    @LogApi
    fun startLivenessCheck(
        params: FaceVerifyApi.LivenessParams,
        callback: FaceVerifyApi.BooleanCallback? = null
    ) {
        // Builds the same fields as the vehicle-face path but with the audio business type;
        // nothing is reported, and the callback gets only isSuccess.
        JalnoVelFacade.start(
            OneSdkParam.Builder()
                .setGreatId(params.greatId)
                .setOrderId(params.orderId)
                .setToken(params.token)
                .setBizType(BIZ_TYPE.TYPE_AUDIO)
                .setHost(Services.getInstance().config.host)
                .build()
        ) { result ->
            callback?.onResult(result.isSuccess)
        }
    }
}
