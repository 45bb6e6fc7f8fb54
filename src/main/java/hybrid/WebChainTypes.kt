/*
 * Marker interfaces and small holders for web view callback data; the typealiases only add second
 * names, so RenderProcessGoneInfo, WebResourceRequest2 and WebResourceError2 are the very same
 * types as their targets.
 */
package hybrid

// The web view's callback arguments that the handler chain (app.fusion.webview.WebChainHandler)
// only passes on from one handler to the next.

/** A JS alert or confirm's answer. */
interface DeviceInfo

/** A JS prompt's answer. */
interface JsPromptResult

/** Why the page's render process went away. */
interface RenderGoneDetail {
    /** What the web view said about the crash. */
    fun crashInfo(): String?
}

/** Why the page's render process went away, under the name the performance handler uses. */
typealias RenderProcessGoneInfo = RenderGoneDetail

/** A resource load's error. */
interface ResourceError

/** A resource request of the page. */
interface ResourceRequest {
    /**
     * Null when the request carries no URL.
     */
    val url: android.net.Uri?

    /** A request for the page itself, not for one of its parts. */
    fun isForMainFrame(): Boolean

    /** How the request was served, filled in by the resource interceptors; null when not measured. */
    val metrics: RequestMetrics?
}

/** How a resource request was served. */
class RequestMetrics {
    /** 1 when the disk cache answered, 0 when it did not. */
    @JvmField var cacheHit: Int = 0
    /**
     * Both times start at 0, so a 0 cannot tell an unmeasured step from an instant one.
     */
    @JvmField var diskReadTime: Long = 0
    @JvmField var diskWriteTime: Long = 0
}

/** A resource request of the page, under the name the page handlers use. */
typealias WebResourceRequest2 = ResourceRequest

/** A resource load's error, under the name the page handlers use. */
typealias WebResourceError2 = ResourceError
