/*
 * Requests a sign-success reward through a view model scoped to the given activity. When the
 * result arrives, it shows a reward dialog, but only if the activity is still alive. A link click
 * in the dialog opens either a web page or an app route. Showing the dialog, clicking a link and
 * closing it each send a tracking event tagged with the optional page.
 */
package com.didi.payment.sign.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.didi.payment.sign.viewmodel.SignMarketingViewModel
import com.didi.payment.sign.web.WalletWebActivityIntent
import dialog.SignSucRewardDialog
import route.UrlRouter
import tracking.EventTracker

object SignSuccessRewardHelper {

    fun requestSignSucReward(activity: FragmentActivity?, requestParams: HashMap<String, Any?>?, page: String? = null) {
        // A null activity does nothing: no request is made and no dialog is shown.
        activity?.let {
            val signMarketingViewModel = ViewModelProviders.of(it).get(SignMarketingViewModel::class.java)
            signMarketingViewModel.requestSignSucReward(requestParams) { model ->
                if (!isActivityDead(it)) {
                    val signSucRewardDialog = SignSucRewardDialog()
                    signSucRewardDialog.setData(model.data)
                    signSucRewardDialog.setOnLinkClick { link ->
                        openLink(it, link)
                        //埋点wa-kf-free-code-succ-popup-ck
                        sendEvent(it, "kf_free_code_succ_popup_ck", page)
                    }
                    signSucRewardDialog.setOnCloseClick {
                        //埋点wa-kf-free-code-succ-popup-close-ck
                        sendEvent(it, "kf_free_code_succ_popup_close_ck", page)
                    }
                    signSucRewardDialog.show(it.supportFragmentManager, "SignSucRewardDialog")
                    //埋点wa-kf-free-code-succ-popup-sw
                    sendEvent(it, "kf_free_code_succ_popup_sw", page)
                }
            }
        }

    }

    private fun openWebPage(activity: FragmentActivity, url: String?) {
        //打开hostWeb
        if (!TextUtils.isEmpty(url)) {
            WalletWebActivityIntent().apply {
                this.setWebUrl(url)
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { activity.startActivity(it) }
        }
    }

    private fun isActivityDead(activity: Activity): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    private fun openLink(activity: FragmentActivity, link: String) {
        // Links starting with http, https included, open in the wallet web page, and any other
        // link is opened through UrlRouter.
        if (link.startsWith("http") || link.startsWith("https")) {
            openWebPage(activity, link)
        } else {
            UrlRouter.create(link).open(activity)
        }
    }

    private fun sendEvent(context: Context, eventId: String, page: String?) {
        val map = HashMap<String, Any?>()
        // The page key is added only when a page was given, so events from calls without a page
        // carry an empty map.
        page?.let { map["page"] = page }
        EventTracker.trackEvent(context, eventId, map)
    }
}
