/*
 * Builds a WeChat web-page share from the page's params and runs it, on the activity's UI thread,
 * through the share service found by ServiceLocator. The service's outcome callbacks map onto the
 * companion's codes. The result function wraps a code as the JSON the page receives, and
 * ImageModule reuses it.
 */
package com.didi.sdk.foundation.hybrid.module

import bridge.JsCallback
import com.didi.sdk.business.api.ShareServiceProvider
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import org.json.JSONObject
import servicelocator.ServiceLocator

/**
 * A page's WeChat share: the web page of the params (`share_title`, `share_content`, `share_url`,
 * `share_icon_url`) to WeChat chat, or to moments when `type` is 1, through the app's share
 * service. The callback gets `{"code": 0}` when shared, 1 when cancelled, 2 on an error.
 */
class ShareModule(private val container: HybridContainer) {

    fun shareToWechat(params: JSONObject, callback: JsCallback?) {
        val activity = container.activity
        val service = ServiceLocator.load(ShareServiceProvider::class.java).get()
        // Without an activity to share from or a registered share service, the page is answered at
        // once with code 2.
        if (activity == null || service == null) {
            callback?.onCallBack(result(CODE_ERROR))
            return
        }
        val page = ShareServiceProvider.ShareModel.WXModel().apply {
            share_title = params.optString("share_title")
            share_content = params.optString("share_content")
            share_url = params.optString("share_url")
            share_icon_url = params.optString("share_icon_url")
        }
        val model = ShareServiceProvider.ShareModel().apply {
            // A missing or non-numeric type reads as 0, so only 1 picks moments and every other
            // value goes to chat.
            if (params.optInt("type") == 1) mShareWXCircle = page else mShareWXFriends = page
        }
        // The share is started on the UI thread. The page's answer comes later, whenever the
        // service calls back.
        activity.runOnUiThread {
            service.share(activity, model, object : ShareServiceProvider.ShareCallback {
                override fun onComplete(requestCode: Int) = answer(CODE_OK)

                override fun onCancel(requestCode: Int) = answer(CODE_CANCEL)

                override fun onError(requestCode: Int) = answer(CODE_ERROR)

                // Progress is not passed on to the page.
                override fun onProgress(requestCode: Int, progress: Int) {}

                private fun answer(code: Int) {
                    callback?.onCallBack(result(code))
                }
            })
        }
    }

    companion object {
        const val CODE_OK = 0
        const val CODE_CANCEL = 1
        const val CODE_ERROR = 2

        /**
         * Internal, so the other modules here answer in the same shape. For example, result(2)
         * gives {"code":2}.
         */
        internal fun result(code: Int): JSONObject = JSONObject().put("code", code)
    }
}
