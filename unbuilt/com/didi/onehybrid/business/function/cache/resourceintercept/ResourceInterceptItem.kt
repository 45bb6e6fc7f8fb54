/*
 * Intercepts web resource loads and injects a page-visibility probe after pages finish loading.
 * For a GET request it copies the interceptor list from settings, appends the offline interceptor
 * and the cache interceptors when settings allow, and runs the request through a RealResourceChain
 * starting at index 0. The response's source value feeds PreloadTask2 hit or queue statistics and
 * is recorded on fusionRuntimeInfo. A non-GET method, a null request, a null response or any
 * thrown error falls back to the superclass result.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import android.text.TextUtils
import com.didi.onehybrid.business.preload.H5ResItem
import com.didi.onehybrid.business.preload.PreloadTask2
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import http.Request2
import hybrid.WebResourceRequest2
import hybrid.WebResourceResponse2
import hybrid.fusion.FusionLog
import mime.MimeTypes
import org.json.JSONObject
import app.fusion.settings.FusionSettingSupervisor
import view.WebView2
import app.fusion.webview.WebChainHandler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * WebResource intercept strategy item.
 */
class ResourceInterceptItem(
    private val settingSupervisor: FusionSettingSupervisor,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) :
    WebChainHandler() {

    private val TAG = "ResourceInterceptItem"

    override fun onPageFinished(webView2: WebView2?, url: String?) {
        super.onPageFinished(webView2, url)
        // The later url!! calls rely on this emptiness check.
        if (TextUtils.isEmpty(url) || webView2 == null) return
        if (!PreloadTask2.isEnabled()) return
        // Skip pages that are preload targets or still preloading
        if (PreloadTask2.isPreloadUrl(url!!) || PreloadTask2.isPreloading(url))
            return

        FusionLog.emit("[PreLoadBackground]", "onPageFinished for $url")

        // The injected script runs at most once per window because of the injected flag, and it
        // notifies PreLoadRateEvent.onLoad at most once. A DOM mutation that makes the page look
        // visible triggers the notification 80 ms later with reason 'mutation'; otherwise it fires
        // after 3000 ms with 'timeout'. Either path disconnects the observer and clears the timer.
        // JSONObject.quote turns the URL into a valid JS string literal.
        val js = """
            (function(url) {
             try {
               if (window.__android_final_visible_injected_debug__) {
                 return;
               }
               window.__android_final_visible_injected_debug__ = true;
               function safeNotify(reason) {
                 try {
                   if (window.__android_final_visible_notified_debug__) return;
                   window.__android_final_visible_notified_debug__ = true;
                   try { if (window.PreLoadRateEvent && PreLoadRateEvent.onLoad) PreLoadRateEvent.onLoad(reason || 'none', url || ''); } catch(e) {  }
                 } catch(e) {
                 } finally {
                   try { if (mo) mo.disconnect(); } catch(e){}
                   try { clearTimeout(timeoutId); } catch(e){}
                 }
               }
               function looksLikeVisible() {
                 try {
                   if (document.body && document.body.children.length > 0) return true;
                   if (document.documentElement && (document.documentElement.textContent || '').trim().length > 20) return true;
                   if (document.body && document.body.getBoundingClientRect) {
                     var r = document.body.getBoundingClientRect();
                     if ((r.width && r.width>2) || (r.height && r.height>2)) return true;
                   }
                 } catch(e){}
                 return false;
               }
               var mo;
               try {
                 mo = new MutationObserver(function(mutations) {
                   try {
                     if (looksLikeVisible()) {
                       setTimeout(function() { safeNotify('mutation'); }, 80);
                     }
                   } catch(e){  }
                 });
                 mo.observe(document.documentElement || document, { childList: true, subtree: true });
               } catch(e) {  }
               // ultimate timeout fallback
               var timeoutId = setTimeout(function() {
                 safeNotify('timeout');
               }, 3000);
             } catch(err) {  }
            })(${JSONObject.quote(url)});
        """.trimIndent()

        // Inject
        webView2.evaluateJavascript(js, null)
    }

    /**
     * Logs the MIME type and delegates the decision to the settings; an underivable type arrives
     * here as an empty string.
     */
    private fun isMimeAllowed(mimeType: String?): Boolean {
        FusionLog.emit(TAG, "request url mimeType is $mimeType")
        return settingSupervisor.isMimeTypeAllowed(mimeType)
    }

    /**
     * A lock-free get-or-insert. If two threads both miss, putIfAbsent returns the value stored
     * first, so both get the same instance and the loser's factory result is dropped. Example:
     * thread A stores queue Q1, then thread B's putIfAbsent returns Q1 and B's Q2 is discarded.
     */
    private fun <K : Any, V : Any> ConcurrentHashMap<K, V>.getOrCreate(key: K, factory: () -> V): V {
        get(key)?.let { return it }
        val newValue = factory()
        return putIfAbsent(key, newValue) ?: newValue
    }

    override fun shouldInterceptRequest(
        webView2: WebView2?,
        request: WebResourceRequest2?
    ): WebResourceResponse2? {
        // Start time for request.metrics.duration, which is set on the chain path and on the
        // fallback at the end.
        val startTime = System.currentTimeMillis()
        val url = request?.url?.toString()
        var mimeString = ""
        val method = request?.method ?: ""
        FusionLog.emit(TAG, "shouldInterceptRequest enter ... , method is $method ,url is $url")
        try {
            if (url != null) {
                MimeTypes.getMimeType(url)?.let { mimeString = it }
            }
            // Only intercept GET
            if (!method.equals("GET", ignoreCase = true)) {
                FusionLog.emit(
                    TAG,
                    "can not intercept request ,because this request is not GET ... "
                )
                return super.shouldInterceptRequest(webView2, request)
            } else {
                // List order is chain order: the configured interceptors run first, then the
                // offline interceptor, then LegacyInterceptor and VersionUtil. Adding to the copy
                // leaves the settings' own list unchanged.
                val list = settingSupervisor.getInterceptors().toMutableList()
                //Offline interceptor
                if (settingSupervisor.isOfflineOpen()) {
                    settingSupervisor.legacyInterceptor?.let { list.add(it) }
                }
                //Cache interceptor
                if (settingSupervisor.shouldIntercept(webView2, url) && isMimeAllowed(mimeString)) {
                    list.add(LegacyInterceptor())
                    list.add(VersionUtil())
                }

                if (null != request) {
                    val interceptRequest = Request2(request)
                    val realChain =
                        RealResourceChain(list, index = 0, request = interceptRequest)

                    val response = realChain.proceed(interceptRequest)

                    val webResourceResponse2: WebResourceResponse2? = response
                    try {
                        // Statistics are recorded only when a response exists and the URL is
                        // non-empty. If the resolved key is a preload URL, sources 3 and 2 count
                        // as hits. Otherwise a source-2 response is queued under that key with its
                        // body size, or 0 when there is no body.
                        if (PreloadTask2.isEnabled() && !TextUtils.isEmpty(url) && webResourceResponse2 != null) {
                            val key = PreloadTask2.resolveKey(fusionRuntimeInfo.preloadContext.preloadKey)
                            if (PreloadTask2.isPreloadUrl(key)) {
                                if (response.source == 3 ||
                                    response.source == 2
                                ) {
                                    PreloadTask2.recordHit(key, url!!, response.body?.size ?: 0, response.source)
                                }
                            } else if (response.source == 2) {
                                PreloadTask2.preloadQueues()
                                    .getOrCreate(key) { ConcurrentLinkedQueue<H5ResItem>() }
                                    ?.add(H5ResItem(url, response.body?.size ?: 0))
                            }
                        }
                    } catch (e: Exception) {
                        // A statistics failure is only logged, so the response is still returned.
                        FusionLog.emit("[PreLoadBackground]", "add stat err: ${e.message}")

                    }

                    // source 4 is recorded when no response was produced
                    fusionRuntimeInfo.recordSource(
                        url,
                        if (webResourceResponse2 != null) response.source else 4
                    )
                    request.metrics?.duration = System.currentTimeMillis() - startTime
                    // A chain that produced nothing hands the request back to the default
                    // handling.
                    if (webResourceResponse2 == null) {
                        return super.shouldInterceptRequest(webView2, request)
                    }
                    return webResourceResponse2
                }
            }


        } catch (e: Throwable) {
            // Any Throwable from the chain or the MIME lookup is logged and swallowed, so the load
            // continues through the fallback below.
            FusionLog.emit(
                TAG,
                "intercept request error:**************************" + e.message + " "
            )
            e.printStackTrace()
        }

        // Reached after an exception or when request was null.
        request?.metrics?.duration = System.currentTimeMillis() - startTime
        return super.shouldInterceptRequest(webView2, request)

    }

}
