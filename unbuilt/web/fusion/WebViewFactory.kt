/*
 * Hands out web views, preferring one from WebViewPool and otherwise building a FusionBaseWebView
 * around a MutableContextWrapper of the caller's context, so views can later be moved to another
 * context.
 */
package web.fusion

import android.content.Context
import android.content.MutableContextWrapper
import com.didi.onehybrid.android.core.FusionBaseWebView
import hybrid.fusion.FusionLog
import webfactory.IWebViewFactory
import webpool.WebViewPool
import webview.IWebView

open class WebViewFactory : IWebViewFactory {

    private val TAG: String = "FusionWebViewFactory"

    override fun create(context: Context): IWebView {
        val webViewWrapper = WebViewPool.acquire()
        // A pooled view gets the caller's context as its base context
        webViewWrapper?.view?.context?.let {
            // A pooled view whose context is not a MutableContextWrapper keeps its old context.
            if (it is MutableContextWrapper) {
                it.baseContext = context
            }
        }

        FusionLog.debug(TAG, "web pool is hit ${webViewWrapper != null}")

        return webViewWrapper ?: FusionBaseWebView(MutableContextWrapper(context))
    }

}
