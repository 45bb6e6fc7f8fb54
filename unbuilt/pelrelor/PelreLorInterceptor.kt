/*
 * Serves a request from an offline package when one matches, and otherwise passes it on. intercept
 * decodes the request URL, drops its query and asks OfflinePkgMgr for an offline entry. On a hit
 * it builds a UTF-8 response from that entry's bytes, with a MIME type taken from the request URL
 * and two fixed headers. Both branches record a hit flag and the elapsed milliseconds on the
 * request's metrics, when metrics is present.
 */
package pelrelor

import com.didichuxing.pkg.download.OfflinePkgMgr
import cb.Interceptor
import db.Response2
import db.ResponseBuilder
import hybrid.fusion.FusionLog
import java.io.IOException
import java.net.URLDecoder
import zb.MimeTypes

class PelreLorInterceptor : Interceptor {
    private val TAG = "PelreLorInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response2? {

        val request = chain.request()
        val startTime = System.currentTimeMillis()
        // A null URL becomes an empty string, so the lookup is skipped and the request proceeds
        // down the chain.
        val requestUrl = request.getUrl()?.toString() ?: ""
        val resultUrl = if (requestUrl.isNotEmpty() && PelreLor.isInit()) {
            // Decoding runs before the split, so an encoded query is cut too: "x.js%3Fv%3D1"
            // decodes to "x.js?v=1" and is looked up as "x.js".
            val url = URLDecoder.decode(requestUrl, "UTF-8")
            val index = url.indexOf("?")
            // Without a query the original (undecoded) url is looked up
            val resultUrl = if (index != -1) {
                url.substring(0, index)
            } else {
                requestUrl
            }
            val pkgOffline = OfflinePkgMgr.getInstance().getPkgOffline(resultUrl)
            FusionLog.emit(TAG, "try get Offline bundle path:$resultUrl")
            pkgOffline
        } else {
            FusionLog.emit(TAG, "url is empty or PelreLor is not init")
            null
        }

        // Despite its name, resultUrl holds the result of getPkgOffline; non-null means a hit, and
        // its bytes become the response body.
        if (resultUrl != null) {
            val webResourceResponse = ResponseBuilder().let {
                it.setCharset("UTF-8")
                // The MIME type comes from the full request URL, query included, not from the
                // trimmed lookup key.
                var mimeType = MimeTypes.getMimeType(requestUrl)
                FusionLog.emit(TAG, "request url mimeType is $mimeType")
                it.setMimeType(mimeType)
                it.setData(resultUrl.readBytes())
                it.setStatusCode(1)
                val headers = HashMap<String, String>()
                headers["fusion_source"] = "offline"
                headers["Access-Control-Allow-Origin"] = "*"
                it.setHeaders(headers)
                it
            }
            FusionLog.emit(TAG, "offline bundle hit  ${requestUrl}")
            request.metrics?.offlineHit = 1
            request.metrics?.elapsedTime = System.currentTimeMillis() - startTime
            return webResourceResponse
        } else {
            request.metrics?.offlineHit = 0
            request.metrics?.elapsedTime = System.currentTimeMillis() - startTime
            // On a miss, an empty url, or an uninitialised PelreLor, the request continues
            // down the chain.
            return chain.proceed(request)
        }
    }
}
