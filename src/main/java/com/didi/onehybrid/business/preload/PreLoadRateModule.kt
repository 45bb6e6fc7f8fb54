/*
 * Web page script reports a load here; it is logged and handed to PreloadTask2.
 */
package com.didi.onehybrid.business.preload

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import hybrid.fusion.FusionLog

@Keep
class PreLoadRateModule {
    @JavascriptInterface
    fun onLoad(reason: String?, url: String?) {
        try {
            FusionLog.emit("[PreLoadBackground] , onLoad call $reason, $url")
            // A null url throws here, and the error is silently swallowed.
            PreloadTask2.load(url!!)
        } catch (e: Throwable) {
        }
    }
}
