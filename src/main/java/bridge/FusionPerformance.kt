/*
 * Answers the page's JavaScript about its offline and preload state, and takes the page's
 * navigation timing back. Each status method reads the shared FusionRuntimeInfo: whether
 * shouldUsePelreLor holds for the URL, the hit count, and the file cache results. sendPerformance
 * parses the timing JSON and stores the derived phase durations in renderInfo. It then logs a
 * tracking map and adds first contentful paint, the offline state, creation timestamps and
 * extraData to the timing. Finally it saves the timing through the settings supervisor and clears
 * extraData.
 */
package bridge

import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson

import app.fusion.settings.FusionSettingSupervisor
import hybrid.fusion.FusionLog

import org.json.JSONArray
import org.json.JSONObject

import java.util.HashMap

class FusionPerformance(
    private val fusionRuntimeInfo: FusionRuntimeInfo,
    private val settingSupervisor: FusionSettingSupervisor
) {

    private val tag = "PerformanceModule"
    private val gson = Gson()

    /**
     * Returns 0 when shouldUsePelreLor is false for the rendered URL. Otherwise it returns 1 if
     * hitCount is positive and 2 if it is not, so an enabled URL with hitCount 0 gives 2.
     */
    @JavascriptInterface
    fun getOffMode(): Int {
        return if (!settingSupervisor.shouldUsePelreLor(fusionRuntimeInfo.renderInfo.getUrl()))
            0
        else {
            if (fusionRuntimeInfo.hitCount.get() > 0)
                1
            else 2
        }
    }

    /**
     * Serializes fileCacheRes only when three things hold: the Apollo toggle allows it, the
     * experiment param cache_hit is 1 (it defaults to 0), and the list is non-empty. Every other
     * path, including an exception, returns the empty array string.
     */
    @JavascriptInterface
    fun getPreloadHitResult(): String {
        return try {
            val preLoaderToggle = Apollo.getToggle("fusion_preloader_enable_cache_statistics")
            if (preLoaderToggle.allow()) {
                if (preLoaderToggle.getExperiment().getParam("cache_hit", 0) == 1
                    && !fusionRuntimeInfo.fileCacheRes.isNullOrEmpty()
                ) {
                    gson.toJson(fusionRuntimeInfo.fileCacheRes)
                } else "[]"
            } else "[]"

        } catch (e: Exception) {
            "[]"
        }
    }

    /**
     * Returns 1 only when the rendered URL is non-empty and fileCacheRes has more than one entry.
     * A single entry gives 0, and so does any exception.
     */
    @JavascriptInterface
    fun getUrlPreloadMode(): Int {
        return try {
            if (TextUtils.isEmpty(fusionRuntimeInfo.renderInfo.getUrl()))
                0
            else {
                if (fusionRuntimeInfo.fileCacheRes.size > 1)
                    1
                else 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * result must be a JSON object of navigation timing fields, and fcp a JSON array. A missing
     * timing field reads as 0 through optLong. Any Throwable is caught and printed, and by then
     * some renderInfo setters may already have run while extraData is left as it was.
     */
    @JavascriptInterface
    fun sendPerformance(
        url: String,
        result: String,
        fcp: String,
        timeOrigin: Long
    ) {
        FusionLog.emit(tag, "url is  $url")
        try {


            val timing = JSONObject(result)
            FusionLog.emit(tag, timing.toString())
            val renderInfo = fusionRuntimeInfo.renderInfo
            val js_navigationStart = timing.optLong("navigationStart")
            val js_redirectStart = timing.optLong("redirectStart")
            val js_redirectEnd = timing.optLong("redirectEnd")
            val js_fetchStart = timing.optLong("fetchStart")
            val js_domainLookupStart = timing.optLong("domainLookupStart")
            val js_domainLookupEnd = timing.optLong("domainLookupEnd")
            val js_connectStart = timing.optLong("connectStart")
            val js_connectEnd = timing.optLong("connectEnd")
            val js_requestStart = timing.optLong("requestStart")
            val js_responseStart = timing.optLong("responseStart")
            val js_responseEnd = timing.optLong("responseEnd")
            val js_domLoading = timing.optLong("domLoading")
            val js_domComplete = timing.optLong("domComplete")
            val js_domInteractive = timing.optLong("domInteractive")
            val js_domContentLoadedEventEnd =
                timing.optLong("domContentLoadedEventEnd")
            val js_loadEventStart = timing.optLong("loadEventStart")
            val js_loadEventEnd = timing.optLong("loadEventEnd")
            // Each phase is one timestamp minus another. For example, domainLookupStart 120 and
            // navigationStart 100 give a before-DNS time of 20.
            renderInfo.setBeforeDnsTime(js_domainLookupStart - js_navigationStart)
            renderInfo.setDnsTime(js_domainLookupEnd - js_domainLookupStart)
            renderInfo.setTcpTime(js_connectEnd - js_connectStart)
            renderInfo.setFirstByteTime(js_responseStart - js_requestStart)
            renderInfo.setResponseTime(js_responseEnd - js_responseStart)
            renderInfo.setDomParseTime(js_domInteractive - js_responseEnd)
            renderInfo.setDomContentLoadedTime(js_domContentLoadedEventEnd - js_domInteractive)
            renderInfo.setResourceLoadTime(js_loadEventStart - js_domContentLoadedEventEnd)
            renderInfo.setDomReadyTime(js_domContentLoadedEventEnd - js_navigationStart)
            renderInfo.setLoadTotalTime(js_loadEventStart - js_fetchStart)
            val args: MutableMap<String, Any> = HashMap()
            args["fk_url"] = url
            val needUsePelreLor = settingSupervisor.shouldUsePelreLor(url)
            // This is the same 0/1/2 scheme as getOffMode, but for the url argument. Enabled with
            // hits gives offline 1 and isDegrade 0. Enabled with no hits gives offline 0 and
            // isDegrade 2. Not enabled gives 0 for both.
            val offline: Int =
                if (needUsePelreLor && fusionRuntimeInfo.hitCount.get() > 0) 1 else 0
            val isDegrade = if (needUsePelreLor && fusionRuntimeInfo.hitCount.get() <= 0) 2 else 0
            args["fk_is_offline"] = if (offline != 0) offline else isDegrade
            args["fk_load_total"] = renderInfo.getLoadTotalTime()
            args["fk_redirect"] = js_redirectEnd - js_redirectStart
            // Measures from fetchStart up to domainLookupStart.
            args["fk_cache"] = js_domainLookupStart - js_fetchStart
            args["fk_dns"] = renderInfo.getDnsTime()
            args["fk_tcp"] = renderInfo.getTcpTime()
            args["fk_first_byte"] = renderInfo.getFirstByteTime()
            args["fk_response"] = renderInfo.getResponseTime()
            args["fk_dom_total"] = js_domComplete - js_domLoading
            args["fk_load_event"] = js_loadEventEnd - js_loadEventStart
            args["fk_hit_count"] = fusionRuntimeInfo.hitCount.get()
            FusionLog.emit(tag, "track args $args")
            // Only the first entry is read. An empty array gives a null entry, and then fcp_t is
            // -1; an entry without startTime also gives -1.
            val fcpEntry =
                JSONArray(fcp).optJSONObject(0)
            timing.put("fcp_t", fcpEntry?.optLong("startTime", -1) ?: -1)
            timing.put("is_offline", if (offline == 0) isDegrade else offline)
            timing.put("hit_count", fusionRuntimeInfo.hitCount.get())
            timing.put("timeOrigin", timeOrigin)
            timing.put(
                "pageOnCreateTime",
                fusionRuntimeInfo.renderInfo.getPageOnCreateTime()
            )
            timing.put(
                "webviewCreateTime",
                fusionRuntimeInfo.renderInfo.getWebViewCreateTime()
            )
            timing.put(
                "assemblerInitTime",
                fusionRuntimeInfo.renderInfo.getAssemblerInitTime()
            )
            timing.put(
                "wv_init_start_t",
                fusionRuntimeInfo.renderInfo.getWebViewInitStartTime()
            )
            timing.put(
                "wv_loadrequest_start_t",
                fusionRuntimeInfo.renderInfo.getLoadRequestStartTime()
            )
            // These are copied in after the fixed keys, so an entry with the same name overwrites
            // the fixed value.
            for ((key, value) in fusionRuntimeInfo.extraData) {
                timing.put(key, value)
            }
            settingSupervisor.savePerformance(
                url,
                timing
            )
            // Emptied only after a successful save, so later reports do not carry these entries
            // again.
            fusionRuntimeInfo.extraData.clear()
            FusionLog.emit(
                tag,
                fusionRuntimeInfo.renderInfo.toString() + " offline is " + (if (offline != 0) offline else isDegrade)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
