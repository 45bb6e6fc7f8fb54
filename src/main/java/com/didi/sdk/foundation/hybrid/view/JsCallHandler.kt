/*
 * Exposes a JavaScript bridge object for the hybrid web view so page script can ask the app to
 * share to WeChat or save an image. Each bridge call first reads the current page URL on the UI
 * thread and checks it with the engine's URL checker. If the call is allowed, it parses the JSON
 * on an IO thread and hands it to a share or image module. An optional callback name lets the
 * module report back, and that result is turned into a script string and evaluated in the same web
 * view on the main thread.
 */
package com.didi.sdk.foundation.hybrid.view

import android.os.Looper
import android.webkit.JavascriptInterface
import bridge.JsCallback
import com.didi.onehybrid.FusionEngine
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.module.ImageModule
import com.didi.sdk.foundation.hybrid.module.ShareModule
import com.didi.sdk.tools.utils.Schedulers
import org.json.JSONObject

class JsCallHandler(private val hybridContainer: HybridContainer) {
    companion object {
        const val TEXT_ZOOM = 100
        private const val CALLBACK_TO_JS = "javascript:%s(%s);"  // 即  %s(%s) 函数名称(参数)
        const val JsCallHandlerAlias = "kfDriverAndroidJSBridge"
        /**
         * Accepts only a plain or dotted identifier path, such as "app.onShare"; a name with
         * parentheses, quotes or spaces is rejected before it can be spliced into script.
         */
        private val CALLBACK_NAME_REGEX = Regex("^[A-Za-z_\$][\\w\$]*(\\.[A-Za-z_\$][\\w\$]*)*\$")
    }

    /**
     * js分享 && 保存图片 两个js方法调用判断
     * activity、webView、url 均存在，未关闭校验且 url 校验不通过时才拦截调用
     */
    private fun isShareBlocked(): Boolean =
        hybridContainer.run {
            // Blocks only when the activity and URL both exist, URL checking is enabled and the
            // checker refuses the URL; any missing piece returns false and lets the call through.
            activity?.let { activity ->
                webView?.url?.let { url ->
                    if (!HybridSpiDepsApi.isUrlCheckDisabled()) {
                        !FusionEngine.getInstance().getUrlChecker().isAllowed(activity, url)
                    } else {
                        false
                    }
                } ?: false
            } ?: false
        }

    /**
     *  微信分享
     */
    private fun shareWeChat(paramsJson: String?, callbackMethod: String?) {
        // The URL is read from the web view on the UI thread first, and only then does the module
        // work move to an IO thread.
        Schedulers.runOnUiThread {

            if (!isShareBlocked()) {

                Schedulers.runOnIoThread {

                    // A null params string does nothing and invokes no callback; malformed JSON
                    // throws inside the try and is only logged.
                    paramsJson?.let {
                        try {
                            ShareModule(hybridContainer).shareToWechat(JSONObject(it), createCallback(callbackMethod))
                        } catch (e: Exception) {
                            HybridSpiDepsApi.log("JsCallHandler - shareWeChat failed. ${e.localizedMessage}")
                        }
                    }
                }

            } else {
                HybridSpiDepsApi.log("JsCallHandler - shareWeChat cancelled.")
            }
        }
    }

    /**
     * A null callback name yields a null callback, so the module has nothing to report back to.
     */
    private fun createCallback(callbackMethod: String?): JsCallback? {
        return if (null == callbackMethod) {
            null
        } else {
            JsCallback { args ->
                val params = if (args?.size == 1) {
                    args[0]
                } else {
                    args
                }

                callJsMethod(callbackMethod, params)
            }
        }
    }

    private fun evaluateJs(jsCommond: String) {
        hybridContainer.webView?.evaluateJavascript(jsCommond) { }
    }

    /**
     * 根据传入函数名和参数调用js(内部做了子线程切换到主线程)
     * @param name 函数名字
     * @param arg 参数
     */
    private fun callJsMethod(name: String, arg: Any?) {
        if (!CALLBACK_NAME_REGEX.matches(name)) {
            HybridSpiDepsApi.log("JsCallHandler - callJsMethod ignored, invalid callback name.")
            return
        }
        // A null argument produces an empty call, so name "cb" gives "javascript:cb();".
        val args = arg?.toString() ?: ""
        val js = String.format(CALLBACK_TO_JS, name, args)
        // Script evaluation has to happen on the main thread; if the activity is already null, the
        // posted call is dropped silently.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            evaluateJs(js)
        } else {
            hybridContainer.activity?.runOnUiThread {
                evaluateJs(js)
            }
        }

    }

    /**
     * callWXShare, weixin_appmsg, share_weixin_appmsg and shareWeixinAppmsg all route to the same
     * shareWeChat path.
     */
    @JavascriptInterface
    @JvmOverloads
    fun callWXShare(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun saveImage(paramsJson: String?, callbackMethod: String? = null) {

        // Follows the same UI-thread URL check and IO-thread handoff as shareWeChat, but calls the
        // image module instead.
        Schedulers.runOnUiThread {
            if (!isShareBlocked()) {
                Schedulers.runOnIoThread {
                    paramsJson?.let {
                        try {
                            ImageModule(hybridContainer).saveImage(JSONObject(it), createCallback(callbackMethod))
                        } catch (e: Exception) {
                            HybridSpiDepsApi.log("JsCallHandler - saveImage failed. ${e.localizedMessage}")
                        }
                    }
                }
            } else {
                HybridSpiDepsApi.log("JsCallHandler - saveImage cancelled.")
            }

        }

    }

    @JavascriptInterface
    @JvmOverloads
    fun weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun share_weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun shareWeixinAppmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }
}
