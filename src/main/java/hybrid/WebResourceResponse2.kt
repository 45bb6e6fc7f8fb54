/*
 * Three pairs of default methods call each other, so every implementation must override at least
 * one member of each pair; otherwise calling either one recurses until the stack overflows.
 * getPlatformObject follows the tag pair.
 */
package hybrid

import java.io.InputStream

/**
 * A web resource response of the hybrid container, whichever WebView produced it: MIME type,
 * encoding, status, headers and body. Implementations write each pair under one of its names:
 * getHeaders or getResponseHeaders, setHeaders or setResponseHeaders, getTag or getOrigin (the
 * platform object behind the response).
 */
interface WebResourceResponse2 {

    fun getMimeType(): String?

    fun setMimeType(mimeType: String?)

    fun getEncoding(): String?

    fun setEncoding(encoding: String?)

    fun getStatusCode(): Int

    fun getReasonPhrase(): String?

    /** Sets status code and reason phrase together. */
    fun setStatusAndReason(statusCode: Int, reasonPhrase: String)

    fun getData(): InputStream?

    fun setData(data: InputStream?)

    /**
     * Forwards to getResponseHeaders, so it works only when one of the two is overridden.
     */
    fun getHeaders(): Map<String, String>? = getResponseHeaders()

    fun setHeaders(headers: Map<String, String>?) {
        setResponseHeaders(headers)
    }

    fun getResponseHeaders(): Map<String, String>? = getHeaders()

    fun setResponseHeaders(headers: Map<String, String>?) {
        setHeaders(headers)
    }

    /**
     * Forwards to getOrigin; getPlatformObject also lands on whichever of the two is overridden.
     */
    fun getTag(): Any? = getOrigin()

    fun getOrigin(): Any? = getTag()

    /** The platform response object behind this one, as [getOrigin]. */
    fun getPlatformObject(): Any? = getOrigin()
}
