/*
 * Gives the page a JavaScript callback for when its DOM content has loaded. The callback posts a
 * read of the view's original URL to the view's thread. One second later it runs the white check
 * stored in the view's extra data under "whiteChecker", passing the DOM_CONTENT_LOADED scene, that
 * URL and the shared runtime info. If no WhiteCheckUtil is stored there, only the log lines are
 * written and no check runs.
 */
package bridge

import android.os.Build
import android.webkit.JavascriptInterface

import androidx.annotation.RequiresApi

import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil

import container.FusionView

import app.http3.MainThreadScheduler
import hybrid.fusion.FusionLog

import java.util.concurrent.TimeUnit

class DomContentListener constructor(
    private val view: FusionView,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) {
    @JavascriptInterface
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onDomContentLoaded() {
        FusionLog.emit("WhiteCheckUtil", "onDomContentLoaded")

        // Starts empty and is filled on the view's thread by the posted block; a null original URL
        // stays empty.
        var url = ""
        view.view.post {
            url = view.originalUrl ?: ""
        }
        MainThreadScheduler.instance.schedule(
            {
                val whiteChecker = view.getExtraData("whiteChecker")
                // A missing extra or one of another type gives null, so the safe call below skips
                // the check.
                val whiteCheckUtil: WhiteCheckUtil? = whiteChecker as? WhiteCheckUtil

                FusionLog.emit("WhiteCheckUtil", whiteCheckUtil.toString())
                whiteCheckUtil?.check(
                    view,
                    WhiteCheckUtil.CheckScene.DOM_CONTENT_LOADED,
                    url,
                    fusionRuntimeInfo
                )
            }, 1000, TimeUnit.MILLISECONDS
        )
    }
}
