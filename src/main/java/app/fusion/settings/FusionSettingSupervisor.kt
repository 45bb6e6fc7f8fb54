/*
 * Combines the engine-wide settings from FusionEngine with the optional per-page settings passed
 * to the constructor. Each web-view question is answered by one of a few rules: the page setting
 * overrides the engine (offline, view handling, PelreLor use, offline interceptor), both are
 * applied in turn (headers, user agent, URL resolution, bridge listeners), or either one is enough
 * (interception). The MIME-type set is built on first use and then kept, and the offline
 * interceptor and interceptor list are kept once found, so later changes in either setting are not
 * seen. The hook URL list is read from remote config once, when the object is created.
 */
package app.fusion.settings

import android.content.Context
import hybrid.fusion.FusionLog
import cb.OfflineInterceptor
import com.didi.onehybrid.BridgeInvokeListener
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.jsbridge.InvokeMessage
import org.json.JSONObject
import metrics.PerformanceReporter
import ra.HybridWebView

/**
 * Each of the four settings may be null; a null one leaves the matching engine setting in charge.
 */
class FusionSettingSupervisor(private val resourceSetting: ResourceSetting?,
                              private val fusionBusinessSetting : FusionBusinessSetting?,
                              private val pelreLorSetting: PelreLorSetting?,
                              private val bridgeSetting: BridgeSetting?) {
    private val TAG = "FusionSettingSupervisor"
    /**
     * Filled on the first isMimeTypeAllowed call; because the default types are never empty, it is
     * built only once per instance.
     */
    private var cacheMimeType: Set<String> = mutableSetOf()
    private var mOfflineInterceptor: OfflineInterceptor? = null
    /**
     * Only stored here and read back by isOfflineOpen; nothing in this class sets it on its own.
     */
    private var mOfflineOpen: Boolean = false

    private var closeInterceptRemind: Boolean = false

    private val mHookUrlList: MutableList<String> = ArrayList()


    /**
     * Notified in list order, engine listener first and page listener second, both before and
     * after each bridge call.
     */
    private val bridgeInvokes = mutableListOf<BridgeInvokeListener>()
    private val mInterceptor = mutableListOf<OfflineInterceptor>()

    init {
        bridgeInvokes.add(FusionEngine.getInstance().getBridgeSetting())
        if (bridgeSetting != null) {
            bridgeInvokes.add(bridgeSetting)
        }
        // Reads a comma-separated list, split without trimming spaces: "a.com,b.com" becomes a.com
        // and b.com. For an empty string nothing is added, and matchesHookUrl then returns false
        // for every URL.
        val hookAndroidUrls = fc.ConfigStore.instance.getParam("fusion_url_protocol_hook",
                "whitelist_android",
                "") as String
        if (hookAndroidUrls.isNotEmpty()) {
            mHookUrlList?.addAll(hookAndroidUrls.split(","))
        }
    }

    fun isMimeTypeAllowed(mimeType: String):Boolean {
        if (cacheMimeType.isEmpty()) {
            val set = mutableSetOf<String>()
            set.addAll(FusionEngine.getInstance().getResourceSetting().getMimeTypes())
            resourceSetting?.getMimeTypes()?.let {
                set.addAll(it)
            }
            
            // Works on a copy, so the shared companion defaults stay unchanged.
            val allowMimeTypes = defaultMimeType.toMutableSet()
            allowMimeTypes.addAll(FusionEngine.getInstance().getResourceSetting().getAllowMimeTypes())
            resourceSetting?.getAllowMimeTypes()?.let {
                allowMimeTypes.addAll(it)
            }
            // The result is the defaults plus both settings' allowed types, united with both
            // settings' cache MIME types. For example, text/html passes only if one of the
            // settings lists it.
            cacheMimeType = allowMimeTypes.union(set)
        }
        return cacheMimeType.contains(mimeType)
    }

    fun beforeBridgeInvoke(invokeMessage: InvokeMessage) {
        bridgeInvokes.forEach {
            it.beforeBridgeInvoke(invokeMessage)
        }
    }



    fun isOfflineAllowed():Boolean {
        return resourceSetting?.isOfflineAllowed()
                ?: FusionEngine.getInstance().getResourceSetting().isOfflineAllowed()
    }

    fun getMimeTypes(): Set<String> {
        // The argument only triggers building the cache; the returned answer is ignored.
        isMimeTypeAllowed("mimeType: String")
        return cacheMimeType
    }

    fun shouldIntercept(context: Context, url: String): Boolean {
        // Both settings are always asked, and either one returning true is enough to intercept.
        val fusionEngineIntercept = FusionEngine.getInstance().getBusinessSetting().shouldIntercept(context, url)
        val fusionBusinessIntercept = fusionBusinessSetting?.shouldIntercept(context, url) ?: false
        return fusionEngineIntercept || fusionBusinessIntercept
    }

    /** Whether network images wait until the page has loaded; the page's business setting decides, else no. */
    fun shouldBlockImageOnLoad(): Boolean {
        return fusionBusinessSetting?.shouldBlockImageOnLoad() ?: false
    }

    fun setOfflineOpen(open : Boolean) {
        mOfflineOpen = open
    }

    fun isOfflineOpen() : Boolean {
        return mOfflineOpen
    }


    fun shouldHandleView(view: HybridWebView?, url: String?): Boolean {
        // The engine's answer is always computed, but it is used only when there is no page
        // resource setting.
        val fusionEngineResult = FusionEngine.getInstance().getResourceSetting().shouldHandleView(view, url)
        return resourceSetting?.shouldHandleView(view, url) ?: fusionEngineResult
    }

    fun getEngineVersionCode(): Int {
        return FusionEngine.getInstance().getPelreLorSetting().getEngineVersionCode()
    }

    fun reportPerformance(url: String, performance: JSONObject) {
        fusionBusinessSetting?.reportPerformance(url, performance)

    }

    /** Keeps the page's timing report for the engine's performance report and hands it to the page's business setting. */
    fun savePerformance(url: String, performance: JSONObject) {
        PerformanceReporter.save(url, performance)
        reportPerformance(url, performance)
    }


    fun shouldUsePelreLor(url: String): Boolean {
        return pelreLorSetting?.shouldUsePelreLor(url) ?: FusionEngine.getInstance().getPelreLorSetting().shouldUsePelreLor(url)
    }

    fun getOfflineInterceptor(): OfflineInterceptor? {
        // A null result from both settings is not kept, so the lookup repeats on each call and is
        // logged each time.
        if (mOfflineInterceptor == null) {
            mOfflineInterceptor = pelreLorSetting?.getOfflineInterceptor()
                    ?: FusionEngine.getInstance().getPelreLorSetting().getOfflineInterceptor()
        }
        FusionLog.log(TAG, "OfflineInterceptor is $mOfflineInterceptor")
        return mOfflineInterceptor
    }

    fun getHeaders(): MutableMap<String, String> {
        // Page headers are put over the engine's, so on a duplicate key the page value wins.
        val headers = FusionEngine.getInstance().getBusinessSetting().getHeaders()
        fusionBusinessSetting?.getHeaders()?.let {
            headers.putAll(it)
        }
        return headers
    }

    fun getSdkVersion(): String {
        return FusionEngine.getInstance().getPelreLorSetting().getSdkVersion()
    }

    fun afterBridgeInvoke(invokeMessage: InvokeMessage) {
        bridgeInvokes.forEach {
            it.afterBridgeInvoke(invokeMessage)
        }
    }

    fun getEngineVersion(): String {
        return FusionEngine.getInstance().getPelreLorSetting().getEngineVersion()
    }
    fun matchesHookUrl(url: String?): Boolean {
        return mHookUrlList?.any { url?.contains(it) == true } ?: false
    }

    fun getUserAgent(): String {
        var ua = FusionEngine.getInstance().getBusinessSetting().getUserAgent()
        fusionBusinessSetting?.getUserAgent()?.let {
            // Engine agent "E" and page agent "P" give "E P"; with no page agent, the engine's
            // string is returned as it is.
            ua = "$ua $it"
        }
        return ua
    }

    fun resolveUrl(url: String): String {
        var targetUrl = FusionEngine.getInstance().getBusinessSetting().resolveUrl(url)
        // Page resolution runs on the engine's output, not on the original url.
        targetUrl = fusionBusinessSetting?.resolveUrl(targetUrl) ?: targetUrl
        return targetUrl
    }

    fun setCloseInterceptRemind(close: Boolean) {
        this.closeInterceptRemind = close
    }

    fun getInterceptors(): MutableList<OfflineInterceptor> {
        // The list is rebuilt only while it is empty. The engine interceptor goes first, then the
        // page's, and an equal one is added just once.
        if (mInterceptor.isEmpty()) {
            FusionEngine.getInstance().getResourceSetting().getInterceptor()?.let {
                if (!mInterceptor.contains(it)) {
                    mInterceptor.add(it)
                }
            }
            resourceSetting?.getInterceptor()?.let {
                if (!mInterceptor.contains(it)) {
                    mInterceptor.add(it)
                }
            }
        }
        return mInterceptor
    }

    fun isCloseInterceptRemind(): Boolean {
        return this.closeInterceptRemind
    }

    fun getPlatformName(): String {
        return FusionEngine.getInstance().getPelreLorSetting().getPlatformName()
    }


    companion object {
        private val defaultMimeType = mutableSetOf("application/javascript",
                "application/ecmascript",
                "application/x-ecmascript",
                "application/x-javascript",
                "text/ecmascript",
                "text/javascript",
                "text/javascript1.0",
                "text/javascript1.1",
                "text/javascript1.2",
                "text/javascript1.3",
                "text/javascript1.4",
                "text/javascript1.5",
                "text/jscript",
                "text/livescript",
                "text/x-ecmascript",
                "text/x-javascript",
                "image/gif",
                "image/jpeg",
                "image/png",
                "image/bmp",
                "image/webp",
                "image/tiff",
                "image/vnd.microsoft.icon",
                "image/x-icon",
                "text/css",
                "application/octet-stream")
    }
}
