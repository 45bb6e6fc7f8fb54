/*
 * Listener for the older intercept dialog, which carries its two URLs directly in
 * SetOnlineStatusData. Confirm opens left_url and cancel opens right_url, and each then dismisses
 * the dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Context
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.view.dialog.CommonDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class OldInterceptDialogListener(private val data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData, private val callback: CommonDialog, private val context: Context?) : KfDialog.ButtonListener {
    override fun onConfirm() {
        val left_url: String = data.left_url
        openUrl(left_url)
        callback.dismiss()
    }

    override fun cancel() {
        val right_url: String = data.right_url
        openUrl(right_url)
        callback.dismiss()
    }

    /**
     * Returns without opening anything when there is no context or the URL is empty, so a button
     * without a link just closes the dialog.
     */
    private fun openUrl(url: String) {
        if (context == null || TextUtil.isEmpty(url)) {
            return
        }
        HomePageNameResolver.getInstance().openUrl(context, url)
    }
}
