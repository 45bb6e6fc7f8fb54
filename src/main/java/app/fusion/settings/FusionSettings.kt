/*
 * Declares the settings a single hybrid page can supply on top of the engine's. Methods with
 * nullable returns may answer null. FusionBusinessSetting's Boolean methods and all its parameters
 * are non-null, so implementations must give a real answer there, and Kotlin callers must pass a
 * real context and URL.
 */
package app.fusion.settings

import android.content.Context
import cb.OfflineInterceptor
import com.didi.onehybrid.BridgeInvokeListener
import org.json.JSONObject
import ra.HybridWebView

/** A page's own resource settings; null answers fall back to the engine's (see [FusionSettingSupervisor]). */
interface ResourceSetting {
    fun getMimeTypes(): Set<String>?
    fun getAllowMimeTypes(): Set<String>?
    fun isOfflineAllowed(): Boolean?
    fun shouldHandleView(view: HybridWebView?, url: String?): Boolean?
    fun getInterceptor(): OfflineInterceptor?
}

/** A page's own business settings: interception, headers, user agent, URL rewriting, performance reports. */
interface FusionBusinessSetting {
    /**
     * Called with the page's context and the URL being loaded; true takes over the request.
     */
    fun shouldIntercept(context: Context, url: String): Boolean
    fun reportPerformance(url: String, performance: JSONObject)
    fun getHeaders(): Map<String, String>?
    fun getUserAgent(): String?
    fun resolveUrl(url: String): String?
    fun shouldBlockImageOnLoad(): Boolean
}

/** A page's own offline-package settings. */
interface PelreLorSetting {
    /**
     * Answers per URL, so one page can use offline packages for some URLs and not for others.
     */
    fun shouldUsePelreLor(url: String): Boolean?
    fun getOfflineInterceptor(): OfflineInterceptor?
}

/** A page's own listener of JS bridge calls, called after the engine's. */
interface BridgeSetting : BridgeInvokeListener
