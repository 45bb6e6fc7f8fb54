/*
 * Calls startOff on OnlineStateBusinessService when the intercept dialog reports success; failure
 * is left to the ResultCallback base class.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService

class NewInterceptStartOffCallback : DialogServiceProvider.ResultCallback<Any>() {
    override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) {
        OnlineStateBusinessService.getInstance().startOff()
    }
}
