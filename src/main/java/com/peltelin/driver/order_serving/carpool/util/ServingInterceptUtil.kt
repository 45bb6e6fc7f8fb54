/*
 * Hands a non-null intercept model to the online-state service, attaching a face-verification
 * callback. A passed check clears the general intercept data held in OrderCache. A failed check
 * finishes the Activity that was passed in, so the callback keeps a reference to that Activity
 * until it reports.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.interfaces.IDiFaceVerifyResultCallback
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

/**
 * Intercept事件
 */
class ServingInterceptUtil {
    companion object {
        const val TAG = "ServingInterceptUtil =>"

        fun doIntercept(context: Activity, model: InterceptModel?) {
            // A null model returns at once, with no log and no intercept request.
            if (model == null) {
                return
            }
            AppLogger.l().info(TAG, "enter serving intercept, type = ${model.type}")

            val interceptParam = InterceptParam.Builder().apply {
                setFaceVerifyCallback(object : IDiFaceVerifyResultCallback {
                    override fun onResult(result: Boolean) {
                        AppLogger.l().info(TAG, "serving intercept-face result：$result")
                        // Only true clears the cached data; false leaves the data in place and
                        // closes the screen.
                        if (result) {
                            OrderCache.getInstance().clearGeneralInterceptData()
                        } else {
                            context.finish()
                        }
                    }
                })
            }.build(model)
            OnlineStateBusinessService.getInstance().intercept(interceptParam)
        }
    }
}
