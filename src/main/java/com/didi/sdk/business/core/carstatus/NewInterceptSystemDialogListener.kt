/*
 * Listener for a system intercept dialog where only confirm does work. Confirm reports to the
 * optional callback, opens the button URL when one is set, and then dismisses the dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.view.dialog.CommonDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class NewInterceptSystemDialogListener(private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?, private val callback: DialogServiceProvider.ActionCallback<Any>?, private val activity: Activity, private val dialog: CommonDialog) : KfDialog.ButtonListener {
    override fun onConfirm() {
        if (buttonInfo != null) {
            val clickEvent = buttonInfo.clickEvent
            callback?.onCancel(null,null,null)

            if (!TextUtil.isEmpty(buttonInfo.url)) {
                HomePageNameResolver.getInstance().openUrl(activity, buttonInfo.url)
            }
        }
        dialog.dismiss()
    }

    /**
     * Cancel does nothing here: no callback, no URL and no dismiss.
     */
    override fun cancel() {}
}
