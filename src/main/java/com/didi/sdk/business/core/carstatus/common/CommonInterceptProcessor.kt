/*
 * Decides whether an intercept model blocks the current flow and, if so, launches the matching
 * action: a dialog for types 1–3, a URL for type 4, face verification for type 5, or a recording
 * permission request for type 7. intercept answers at once; for type 5, the verification outcome
 * arrives later and onFaceVerifyResult passes it to the parameter's callback.
 */
package com.didi.sdk.business.core.carstatus.common

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityManagerProvider
import com.didi.sdk.business.api.DialogRouter
import com.didi.sdk.business.api.FaceVerifyApi
import com.didi.sdk.business.api.FaceVerifyServiceProvider
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.api.TopActivityProvider
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil

object CommonInterceptProcessor {
    /**
     * true 说明被拦截了
     * false 说明没有被拦截
     */
    @JvmStatic
    fun intercept(param: InterceptParam?): Boolean {
        // With no parameter or no model there is nothing to intercept.
        if (param == null) return false
        val model = param.model ?: return false

        // Prefers the managed current activity and falls back to the top activity; the result may
        // still be null.
        var activity = ActivityManagerProvider.getInstance().currentActivity()
        if (activity == null) {
            activity = TopActivityProvider.getInstance().topActivity()
        }

        // Starts as true, and each branch resets it when it cannot act, so true means an action
        // was launched.
        var isIntercepted = true

        when (model.type) {
            1, 2, 3 -> {
                if (model.dialogInfo == null || ActivityUtils.isInvalid(activity)) {
                    isIntercepted = false
                } else {
                    // Sets window style 1 on the model's own dialog info before showing it.
                    model.dialogInfo?.windowStyle = 1
                    DialogRouter.getInstance().showDialog(activity, model.dialogInfo, param.extra)
                }
            }
            4 -> {
                val otherData = model.otherData

                if (TextUtil.isEmpty(otherData?.interruptUrl) || ActivityUtils.isInvalid(activity)) {
                    isIntercepted = false
                } else {
                    HomePageNameResolver.getInstance().openUrl(activity, otherData?.interruptUrl ?: "")
                }
            }
            5 -> {
                val otherData = model.otherData
                if (otherData == null) {
                    isIntercepted = false
                } else {
                    // A bizCode of zero or below becomes 80000, so 0 gives 80000 while 12 stays
                    // 12. This branch needs no activity and reports interception before the result
                    // arrives.
                    FaceVerifyServiceProvider.getInstance().verify(FaceVerifyApi.Request.Builder()
                            .setBizCode(if (otherData.bizCode > 0) otherData.bizCode else 80000)
                            .setFaceSession(otherData.faceSession)
                            .build()) { onFaceVerifyResult(param, it) }
                }
            }

            7 -> {
                if (ActivityUtils.isInvalid(activity)) {
                    isIntercepted = false
                } else {
                    // The safe cast passes null when the activity is not a FragmentActivity.
                    AudioRecordService.getInstance()
                            .requestRecordPermission((activity as? FragmentActivity), null)
                }
            }
            else -> isIntercepted = false
        }

        return isIntercepted
    }

    /**
     * With no callback, the result is dropped.
     */
    private fun onFaceVerifyResult(param: InterceptParam, result: FaceVerifyApi.Result) {
        val callback = param.callback
        callback?.onResult(result.success)
    }
}
