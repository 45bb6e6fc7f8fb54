/*
 * Adapts a platform WebResourceResponse to the WebResourceResponse2 interface by forwarding each
 * getter and setter to the wrapped response. Setters change the wrapped object in place, so anyone
 * holding getOrigin() sees the changes. With a null response, getters return null, the status code
 * is -1, and setters do nothing.
 */
package app.webview2

import android.os.Build
import android.webkit.WebResourceResponse
import androidx.annotation.RequiresApi
import hybrid.WebResourceResponse2
import java.io.InputStream

class WebResourceResponseWrapper(private val origin: WebResourceResponse?) :
    WebResourceResponse2 {
    override fun getOrigin(): Any? = origin
    override fun getMimeType(): String? = origin?.mimeType
    override fun getEncoding(): String? = origin?.encoding

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getStatusCode(): Int = origin?.statusCode ?: -1

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getReasonPhrase(): String? = origin?.reasonPhrase
    override fun getData(): InputStream? = origin?.data
    override fun setMimeType(mimeType: String?) {
        origin?.mimeType = mimeType
    }

    override fun setEncoding(encoding: String?) {
        origin?.encoding = encoding
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getResponseHeaders(): Map<String, String>? = origin?.responseHeaders

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setResponseHeaders(headers: Map<String, String>?) {
        origin?.responseHeaders = headers
    }

    override fun setData(data: InputStream?) {
        origin?.data = data
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setStatusAndReason(statusCode: Int, reasonPhrase: String) {
        // Status and reason are set together through the one platform call.
        origin?.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    }
}
