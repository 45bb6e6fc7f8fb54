/*
 * Hooks into the WebView page lifecycle to switch network-image blocking, inject a page metrics
 * script, report page timing, redirect offline-package URLs and close the activity when the
 * renderer dies. onPageStarted blocks images when the host asks, clears the report flag, injects
 * the script and records the URL. The next onPageFinished unblocks images and, only once per
 * start, schedules a delayed JavaScript performance call and injects the script again.
 * onProgressChanged may also inject the script while scheme_dispatch is true.
 * shouldOverrideUrlLoading2 uses handleOfflineUrl first and falls back to the parent handler when
 * that gives null.
 */
package app.fusion.webview

import android.app.Activity
import android.graphics.Bitmap
import app.fusion.settings.FusionSettingSupervisor
import cache.UrlParamCache
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didichuxing.omega.sdk.Omega
import hybrid.RenderProcessGoneInfo
import hybrid.ResultCallback
import hybrid.fusion.FusionLog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import metrics.PerformanceReporter
import util.Util
import web.HybridWebView

class PerformanceHandler(
        private val host : FusionSettingSupervisor,
        private val runtimeInfo: FusionRuntimeInfo
) : WebChainHandler(){


    private val logTag = "OthersItem"


    /**
     * Limits injections driven by progress: onProgressChanged decrements it after each one and
     * nothing here resets it, so those injections stop after five for the whole life of this
     * handler.
     */
    private val injectJsTime = AtomicInteger(5)

    /**
     * False means no onPageFinished has been handled since the last onPageStarted; compareAndSet
     * lets only the first finish after a start run the report.
     */
    private val injectRecord = AtomicBoolean(false)
    override fun onPageFinished(view: HybridWebView?, url: String?) {
        if (host.shouldBlockImageOnLoad()) {
            view?.getWebSettings()?.setBlockNetworkImage(false) //加载图片
        }
        if (injectRecord.compareAndSet(false, true)) {
            runtimeInfo.getPageLoadInfo().getUrl()
            // 延迟 2 秒后回传页面性能数据
            view?.getView()?.postDelayed({

                try {
                    // The URL goes through jsStringLiteral so quotes or line breaks in it cannot
                    // end the JS string early; e.g. it's becomes 'it\'s'.
                    view?.evaluateJavascript("javascript:FKConfig.sendPerformance(" + jsStringLiteral(url)
                            + ",JSON.stringify(window.performance.timing)," +
                            "JSON.stringify(window.performance.getEntriesByName('first-contentful-paint'))," +
                            "window.performance.timeOrigin)", object : ResultCallback<String?> {
                        override fun onReceiveValue(s: String?) {
                            // The returned value s is ignored; the report is built and submitted
                            // once the page script has answered.
                            FusionEngine.submitPerformance(PerformanceReporter.createReport())
                        }

                        override val attachment: Any?
                            get() = "null"
                    }
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }, 2000)


            // 注入JS代码
            Util.injectJavascript(view, buildMetricsScript(runtimeInfo.getPageLoadInfo().getUrl()))
            FusionLog.emit(logTag, "FKMetrics load.....,onPageFinished")
        }
        super.onPageFinished(view, url)
    }


    private fun jsStringLiteral(value: String?): String {
        val s = value ?: "null"
        val sb = StringBuilder("'")
        for (c in s) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.toInt())) else sb.append(c)
            }
        }
        return sb.append("'").toString()
    }

    // 拦截离线包url
    private fun handleOfflineUrl(url:String?,view: HybridWebView?): kotlin.Boolean? {
        // Returns false after loading an offline URL into the view itself, and null in every other
        // case so the caller falls back to the parent handler.
        if (url != null && Util.isOfflineUrl(url)) {
            //标记容器模式为离线包方式
            runtimeInfo.markOfflineMode()
            val app_cache = UrlParamCache
            // 查看缓存中是否已有缓存的 map 对象,url 匹配,达到就缓存的目的
            var map: Map<String, String> = app_cache.urlMaps[url] ?: mapOf()
            try {
                if (map.isEmpty()) {
                    val pair = Util.splitUrl(url)
                    if (pair.second != null && pair.second!!.length > 0) {
                        map = Util.paramSplit(pair.second)
                        // 处理查询字符串，并将结果存入缓存中
                        app_cache.urlMaps.put(url, map)
                    }
                }
                FusionEngine.getInstance().getEventListener().onLoadEvent(url, map)
                // "fusion_close_off_mode" 为 "1" 时关闭离线包,否则按 url 判断
                if (map["fusion_close_off_mode"] != null && "1" == map["fusion_close_off_mode"]) {
                    host.setOfflineOpen(false)
                } else {
                    //根据跳转的离线包url 判断
                   val useOffline = host.shouldUsePelreLor(url)
                    host.setOfflineOpen(useOffline)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Read after the try block, so if parsing threw before the flag was set, the value
            // left by an earlier call decides.
            if (host.isOfflineOpen()) {
                //拦截打开离线包
                view?.loadUrl(url)
                return false
            }

        }
        return null
    }

    override fun onRenderProcessGone(view: HybridWebView?, detail: RenderProcessGoneInfo): Boolean {
        try {
            val map: HashMap<String, Any> = HashMap<String, Any>()
            if (view != null && view.getActivity() != null) {
                // Finishing is posted to the view's thread and the activity is checked again when
                // it runs, since it may be gone or finishing by then.
                view.getView().post(Runnable {
                    val activity: Activity? = view.getActivity()
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish()
                    }
                })
                FusionLog.emit("onRenderProcessGone", "true ----" + detail.crashInfo())
                map.put("return_value", 1)
                Omega.trackEvent("tech_webview_crash", null, map)
                // Returning true here skips the parent handler; the no-activity branch and any
                // exception fall through to super.
                return true
            } else {
                FusionLog.emit("onRenderProcessGone", "false")
                map.put("return_value", 0)
                Omega.trackEvent("tech_webview_crash", null, map)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return super.onRenderProcessGone(view, detail)
    }



    // 生成注入页面的 FKMetrics 脚本
    private fun buildMetricsScript(url: String?): String {
        try {
            // Missing string params become the text null and missing numeric ones -1; every value
            // except webviewLoadTime is put into single quotes.
            val behaviorId = runtimeInfo.getMetricsParams()["behavior_id"] ?: "null"
            val launchState = runtimeInfo.getMetricsParams()["launch_state"] ?: -1
            val netState = runtimeInfo.getMetricsParams()["net_state"] ?: -1
            val brand = runtimeInfo.getMetricsParams()["brand"] ?: "null"
            val asyncLoad = runtimeInfo.getMetricsParams()["async_load"] ?: -1
            val loginState = runtimeInfo.getMetricsParams()["login_state"] ?: -1
            val priorStartWeb = runtimeInfo.getMetricsParams()["prior_start_web"] ?: -1
            val loadTime = runtimeInfo.getPageLoadInfo().getLoadTime()
            val script = "javascript:(function () { \n                             window.FKMetrics={}; \n                              window.FKMetrics.webviewLoadTime = %s;\n                               window.FKMetrics.behavior_id='%s'; \n                               window.FKMetrics.launch_state='%s'; \n                               window.FKMetrics.net_state='%s'; \n                               window.FKMetrics.brand='%s'; \n                               window.FKMetrics.async_load='%s'; \n                               window.FKMetrics.login_state='%s'; \n                               window.FKMetrics.prior_start_web='%s'; \n                              })();"
            return String.format(script, loadTime, behaviorId, launchState, netState, brand, asyncLoad, loginState, priorStartWeb)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // An empty script is what gets injected when formatting fails.
        return ""
    }

    override fun onProgressChanged(view: HybridWebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // scheme_dispatch must be exactly true; a missing key counts as false.
        if ((runtimeInfo.getMetricsParams()["scheme_dispatch"] ?: false) == true && injectJsTime.get() > 0) {
            Util.injectJavascript(view, buildMetricsScript(runtimeInfo.getPageLoadInfo().getUrl()))
            injectJsTime.decrementAndGet()
        }

    }


    override fun shouldOverrideUrlLoading2(view: HybridWebView?, url: String?): kotlin.Boolean {

        FusionLog.emit(logTag, "shouldOverrideUrlLoading(url) enter ... , url is : " + url)
        var result = handleOfflineUrl(url, view)
        return result ?:  super.shouldOverrideUrlLoading2(view, url)
    }



    override fun onPageStarted(view: HybridWebView?, url: String?, favicon: Bitmap?) {
        if (host.shouldBlockImageOnLoad()) {
            view?.getWebSettings()?.setBlockNetworkImage(true) //不加载图片
        }
        // Re-arms the one-time performance report for the page now starting.
        injectRecord.set(false)

        // 注入JS代码
        Util.injectJavascript(view, buildMetricsScript(url))
        if (url != null) {
            // A null URL leaves the URL recorded from before unchanged.
            runtimeInfo.updateUrl(url)
        }

        super.onPageStarted(view, url, favicon)
    }
}
