/*
 * Handles the two buttons of an intercept alert dialog, where alertButtonInfo drives the cancel
 * side and buttonInfo the confirm side. When a button's info is present, its handler reports to
 * the optional ActionCallback and then opens that button's URL through HomePageNameResolver if one
 * is set.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.view.dialog.CommonDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class NewInterceptAlertDialogListener(private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
                                      private val callback: DialogServiceProvider.ActionCallback<Any>?,
                                      private val activity: Activity,
                                      private val dialog: CommonDialog,
                                      private val alertButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?) : KfDialog.ButtonListener {
    override fun cancel() {
        if (alertButtonInfo != null) {
            val clickEvent = alertButtonInfo.clickEvent
            if (callback != null) {
                callback.onCancel(null, null, null)
            }
            if (!TextUtil.isEmpty(alertButtonInfo.url)) {
                HomePageNameResolver.getInstance().openUrl(activity, alertButtonInfo.url)
            }
        }
        // The dismiss sits outside the null check, so the dialog still closes when the alert
        // button info is null.
        dialog.dismiss()
    }

    override fun onConfirm() {
        if (buttonInfo != null) {
            val clickEvent = buttonInfo.clickEvent
            if (callback != null) {
                callback.onConfirm(null, null, null)
            }
            if (!TextUtil.isEmpty(buttonInfo.url)) {
                HomePageNameResolver.getInstance().openUrl(activity, buttonInfo.url)
            }
        }
        dialog.dismiss()
    }
}
