/*
 * Each report is one tracked event built from a map of fields; nothing is queued or filtered here,
 * so every call sends an event.
 */
package hybrid.report

import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didichuxing.omega.sdk.Omega
import hybrid.WebResourceRequest2
import hybrid.WebResourceResponse2
import hybrid.view.HybridWebView

/** Sends a web page's load errors and console messages to the analytics SDK. */
object WebEventReporter {

    @JvmStatic
    fun reportHttpError(view: HybridWebView, request: WebResourceRequest2, errorResponse: WebResourceResponse2) {
        // page is the view's URL at call time, and a request without a URL gives a null url value.
        Omega.trackEvent("tech_web_http_error", mapOf(
            "page" to view.url, "url" to request.url?.toString(),
            "main_frame" to request.isForMainFrame(), "code" to errorResponse.getStatusCode()))
    }

    @JvmStatic
    fun reportConsoleMessage(view: HybridWebView, message: IConsoleMessage) {
        // Level, source and text are passed on as the message reports them.
        Omega.trackEvent("tech_web_console", mapOf(
            "page" to view.url, "level" to message.messageLevel(),
            "source" to message.sourceId(), "message" to message.message()))
    }
}
