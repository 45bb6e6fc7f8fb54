/*
 * Connects a hybrid web view's client callbacks to its progress bar, event reporting and a
 * one-time page check, as one link in a chain of handlers. onPageFinished injects a script that
 * calls whiteCheck.onDomContentLoaded once the DOM is ready. onProgressChanged updates the
 * indicator and, the first time progress reaches 100, schedules the whiteChecker check on the main
 * thread. Most overrides pass the event on to super so later handlers still see it, but
 * onReceivedError passes on only main-frame errors.
 */
package app.webview

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import app.fusion.webview.WebChainHandler
import app.http3.MainThreadScheduler
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil
import hybrid.WebResourceError2
import hybrid.WebResourceRequest2
import hybrid.WebResourceResponse2
import hybrid.delegate.WebDelegate
import hybrid.fusion.FusionLog
import hybrid.report.WebEventReporter
import hybrid.view.HybridWebView
import hybrid.widget.WebProgressBar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

open class WebErrorViewHandler(private val webView: HybridWebView?, private val webIndicator: WebProgressBar, private val fusionRuntimeInfo: FusionRuntimeInfo) : WebChainHandler() {
    private val TAG = "ErrorViewItem"

    /**
     * Flips to true once per handler instance, so the delayed check is scheduled at most once even
     * if progress reaches 100 again on later loads.
     */
    private val isChecked = AtomicBoolean(false)

    override fun onPageFinished(view: HybridWebView?, url: String?) {
        FusionLog.log("WhiteCheckUtil", "javascript add DomContentLoaded event listener")
        // The script runs the callback at once when readyState is already complete, because by
        // then DOMContentLoaded has fired and a new listener would never be called.
        view?.bridgeInvoker?.loadJavascript("javascript:function onExportPageLoaded() { whiteCheck.onDomContentLoaded(); }" +
                "if (document.readyState === 'complete') { onExportPageLoaded(); } else { " +
                "document.addEventListener('DOMContentLoaded', function () { onExportPageLoaded(); }, false); }")
        super.onPageFinished(view, url)
    }

    override fun onReceivedHttpError(view: HybridWebView?, request: WebResourceRequest2, errorResponse: WebResourceResponse2) {
        if (view != null) {
            // Reporting failures are caught and printed, so the event still reaches super.
            try {
                WebEventReporter.reportHttpError(view, request, errorResponse)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onProgressChanged(view: HybridWebView?, newProgress: Int) {
        val webDelegate = view?.getExtraData("webDelegate") as? WebDelegate
        // A value such as 42 shows the bar at 42; 100 or more hides the bar and resets it.
        if (newProgress < 100) {
            webIndicator.visibility = View.VISIBLE
            webIndicator.progress = newProgress
            webDelegate?.onProgressLoading()

            FusionLog.log(TAG, "onProgressChanged $newProgress")
        } else {
            webIndicator.visibility = View.GONE
            webIndicator.reset()
            webDelegate?.onProgressComplete(view)

            //首次加载完成后延迟1秒执行检查
            if (isChecked.compareAndSet(false, true) && view != null) {
                // Read before the delay, so the check gets the URL from when loading completed,
                // not what the view holds a second later.
                val originalUrl = view.originalUrl
                MainThreadScheduler.instance.schedule({
                    // Looked up when the task runs; if nothing of that type is stored under
                    // "whiteChecker", util is null, the log shows "null" and no check runs.
                    val util = view.getExtraData("whiteChecker") as? WhiteCheckUtil
                    FusionLog.log("WhiteCheckUtil", util.toString())
                    util?.check(view, WhiteCheckUtil.CheckScene.ON_PROGRESS_CHANGED, originalUrl, fusionRuntimeInfo)
                }, 1000, TimeUnit.MILLISECONDS)
            }

        }
        super.onProgressChanged(view, newProgress)
    }

    override fun onConsoleMessage(consoleMessage: IConsoleMessage?): Boolean {
        if (consoleMessage != null) {
            try {
                // Uses the constructor's webView, not a callback parameter, so nothing is reported
                // when that view is null; super's result is returned either way.
                webView?.let {
                    WebEventReporter.reportConsoleMessage(it, consoleMessage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onReceivedError(view: HybridWebView?, request: WebResourceRequest2, error: WebResourceError2) {
        FusionLog.logMessage(javaClass.name + "  onReceivedError " + request.url)
        // The bar is hidden for any failed request, including subresources, but those errors stop
        // here instead of reaching super.
        webIndicator.visibility = View.GONE

        if (request.isForMainFrame()) {
            super.onReceivedError(view, request, error)
        }
    }

}
