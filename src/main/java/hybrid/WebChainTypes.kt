package hybrid

// The web view's callback arguments that the handler chain (app.fusion.webview.WebChainHandler)
// only passes on from one handler to the next.

/** A JS alert or confirm's answer. */
interface DeviceInfo

/** A JS prompt's answer. */
interface JsPromptResult

/** Why the page's render process went away. */
interface RenderGoneDetail

/** A resource load's error. */
interface ResourceError

/** A resource request of the page. */
interface ResourceRequest {
    val url: android.net.Uri?

    /** A request for the page itself, not for one of its parts. */
    fun isForMainFrame(): Boolean
}

/** A resource request of the page, under the name the page handlers use. */
typealias WebResourceRequest2 = ResourceRequest

/** A resource load's error, under the name the page handlers use. */
typealias WebResourceError2 = ResourceError
