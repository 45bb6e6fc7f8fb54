/*
 * Passes WebView page, error, JavaScript-dialog, console, request-interception and file-chooser
 * callbacks along a singly linked chain of handlers. A handler is linked to its successor with
 * chainTo, and each hook forwards its arguments unchanged to that successor. A subclass overrides
 * only the hooks it cares about. It can call super to keep the event moving or return without
 * calling it, which stops the chain at that handler.
 */
package app.fusion.webview

import android.graphics.Bitmap
import android.net.Uri
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import ra.BridgeWebView
import hybrid.ChooserParams
import hybrid.DeviceInfo
import hybrid.JsPromptResult
import hybrid.RenderGoneDetail
import hybrid.ResourceError
import hybrid.ResourceRequest
import hybrid.ResultCallback
import hybrid.WebResourceResponse2

/**
 * WebView コールバックの責任連鎖ハンドラ。
 *
 * 各フックは既定で [next] へ委譲し、次がなければ既定値を返す。
 */
public abstract class WebChainHandler {

    private val TAG = "FunctionItem"

    /**
     * Holds the single successor. It stays null until chainTo is called, and while it is null this
     * handler is the end of the chain.
     */
    protected var next: WebChainHandler? = null

    /**
     * Sets or replaces the one successor link, so a second call drops the earlier successor.
     * Building A → B → C takes a.chainTo(b) and b.chainTo(c).
     */
    fun chainTo(next: WebChainHandler) {
        this.next = next
    }

    open fun onProgressChanged(view: BridgeWebView?, newProgress: Int) {
        next?.onProgressChanged(view, newProgress)
    }

    open fun onReceivedTitle(view: BridgeWebView?, title: String?) {
        next?.onReceivedTitle(view, title)
    }

    open fun onPageFinished(view: BridgeWebView?, url: String?) {
        next?.onPageFinished(view, url)
    }

    open fun onPageStarted(view: BridgeWebView?, url: String?, favicon: Bitmap?) {
        next?.onPageStarted(view, url, favicon)
    }

    open fun shouldOverrideUrlLoading2(view: BridgeWebView?, url: String?): Boolean {
        // When no handler in the chain overrides this, the chain's result is false.
        return next?.shouldOverrideUrlLoading2(view, url) ?: false
    }

    open fun shouldOverrideRequest(view: BridgeWebView?, request: ResourceRequest): Boolean {
        return next?.shouldOverrideRequest(view, request) ?: false
    }

    open fun onReceivedError(view: BridgeWebView?, request: ResourceRequest, error: ResourceError) {
        next?.onReceivedError(view, request, error)
    }

    /**
     * The two onReceivedError overloads forward separately, so overriding one does not catch calls
     * made through the other.
     */
    open fun onReceivedError(view: BridgeWebView?, errorCode: Int, description: String?, failingUrl: String?) {
        next?.onReceivedError(view, errorCode, description, failingUrl)
    }

    open fun onReceivedHttpError(view: BridgeWebView?, request: ResourceRequest, errorResponse: WebResourceResponse2) {
        next?.onReceivedHttpError(view, request, errorResponse)
    }

    // 次がなければ true を返す
    open fun onJsPrompt(view: BridgeWebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        return next?.onJsPrompt(view, url, message, defaultValue, result) ?: true
    }

    open fun onJsAlert(view: BridgeWebView?, url: String?, message: String?, result: DeviceInfo): Boolean {
        return next?.onJsAlert(view, url, message, result) ?: false
    }

    open fun onJsConfirm(view: BridgeWebView?, url: String?, message: String?, result: DeviceInfo): Boolean {
        return next?.onJsConfirm(view, url, message, result) ?: false
    }

    open fun onConsoleMessage(consoleMessage: IConsoleMessage?): Boolean {
        return next?.onConsoleMessage(consoleMessage) ?: false
    }

    open fun onRenderProcessGone(view: BridgeWebView?, detail: RenderGoneDetail): Boolean {
        return next?.onRenderProcessGone(view, detail) ?: false
    }

    /**
     * Returns null when the chain ends, meaning no handler supplied a response; the first non-null
     * result comes back from deeper handlers.
     */
    open fun shouldInterceptRequest(view: BridgeWebView?, request: ResourceRequest?): WebResourceResponse2? {
        return next?.shouldInterceptRequest(view, request)
    }

    open fun shouldInterceptRequestUrl(view: BridgeWebView?, url: String?): WebResourceResponse2? {
        return next?.shouldInterceptRequestUrl(view, url)
    }

    open fun onPageCommitVisible(view: BridgeWebView?, url: String?) {
        next?.onPageCommitVisible(view, url)
    }

    open fun onShowFileChooser(
        webView: BridgeWebView?,
        filePathCallback: ResultCallback<Array<Uri>>?,
        fileChooserParams: ChooserParams?
    ): Boolean {
        // The callback is handed on unchanged. If the chain ends, the result is false and nothing
        // here invokes the callback.
        return next?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
    }

    /**
     * Unit-returning, so there is no fallback value; at the end of the chain this class never
     * invokes the callback.
     */
    open fun openFileChooser(callback: ResultCallback<Uri>, acceptType: String?, capture: String?) {
        next?.openFileChooser(callback, acceptType, capture)
    }
}
