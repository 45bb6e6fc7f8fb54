/*
 * Tears down WebViews: a javascript: URL asks the page to pause every audio and video element,
 * then the view loses focus, leaves its parent and is destroyed. The FusionWebView variant runs
 * that sequence, then calls release.
 */
package an

import android.webkit.WebView
import com.didi.onehybrid.container.FusionWebView

class WebViewHelper {
    companion object {
        /**
         * 这个函数用于辅助销毁WebView
         *
         * 在WebView销毁前，会执行一段js，停止音视频播放
         * 在WebView销毁前，还断开了WebView和父view的关联
         */
        @JvmStatic
        fun destroyFusionWebView(view: FusionWebView?) : Boolean {
            view ?: return false
            // Generic teardown runs first, so release follows destroy.
            destroyWebView(view)
            view.release()
            return true
        }

        @JvmStatic
        fun destroyWebView(view: WebView?) : Boolean {
            // Null gives false; otherwise teardown always returns true.
            view ?: return false

            /**
             * 停止多媒体
             */
            val url = "javascript:" +
                "(function(){" +
                    "Array.prototype.slice" +
                    ".call(document.getElementsByTagName('audio'))" +
                    ".concat(Array.prototype.slice.call(" +
                        "document.getElementsByTagName('video')" +
                    "))" +
                    ".forEach(function(av){" +
                        "try{av.pause();}" +
                        "catch(e){console.log(e.stack);}" +
                    "});" +
                "})();"
            view.loadUrl(url)

            // Focus is cleared and the view detached from a ViewGroup parent before destroy; any
            // other parent is skipped.
            view.clearFocus()
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            view.removeAllViews()
            view.destroy()
            return true
        }
    }
}
