/*
 * Builds and shows two dialogs that sit in front of map navigation, and sends each button action
 * on to the map service's navigate call. The nav-intercept path wraps its DialogInfo in a
 * DialogWrapper fragment and passes actions to handleNavInterceptResult. There, action 1 first
 * asks the online-state service to start off, and navigation runs only once a StartOffWaiter hears
 * onStartOff; any other action navigates at once. The destination path hands its DialogInfo to the
 * dialog service and navigates only on action 1. Nullable listeners hear when a dialog is shown or
 * dismissed, and when navigation or start-off is requested.
 */
package com.didi.sdk.business.core.hotmap.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dialogui.BaseDialogFragment
import dialogimpl.DialogWrapper
import app.hotmap.HotMapApi
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.MapServiceManager
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.hotmap.R

/**
 * 导航相关辅助类，抽取hotmap业务中导航处理部分
 */
object HotMapNavigateHelper {
    fun showNavDialog(activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, navInterceptDialogListener: HotMapApi.NavInterceptDialogListener?) {
        val dialogInfo = buildNavInterceptDialog(activity)

        val dialogFragment: BaseDialogFragment = DialogWrapper(dialogInfo)
        // The lambda captures activity, navInfo and the listener, so the action is resolved
        // against the same values the dialog was opened with.
        dialogFragment.setOnActionListener { action, extra1, extra2 ->
            handleNavInterceptResult(navInterceptDialogListener, activity, navInfo, action, extra1, extra2)
        }
        // The dialog is cancelable, so this also fires on cancel; the listener gets
        // onDialogDismissed whether or not a button was pressed.
        dialogFragment.setOnDismissListener {
            notifyNavInterceptPause(navInterceptDialogListener)
        }
        dialogFragment.show(activity)
        // Runs right after show() is called, not when the dialog is drawn.
        navInterceptDialogListener?.onDialogShown()
    }

    fun notifyNavInterceptPause(listener: HotMapApi.NavInterceptDialogListener?) {
        listener?.onDialogDismissed()
    }

    /**
     * Has one highlighted button with action 1, which is the only action handleNavDialogResult
     * acts on.
     */
    fun buildDestInterceptDialog(context: Context): DialogServiceProvider.DialogInfo {
        return DialogServiceProvider.DialogInfo.Builder()
            .setType(1)
            .setTitle(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_content))
            .setStyle(1)
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setAction(1)
                    .setHighlight(true)
                    .setText(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_on_access))
                    .build()
            )
            .build()
    }

    /**
     * Action 2 is the plain button and action 1 the highlighted one; handleNavInterceptResult
     * treats 1 as start off and then navigate, and anything else as navigate now.
     */
    fun buildNavInterceptDialog(context: Context): DialogServiceProvider.DialogInfo {
        return DialogServiceProvider.DialogInfo.Builder()
            .setType(1)
            .setIconRes(R.drawable.hh_hotmapv2_icon_block_nav_order)
            .setTitle(context.resources.getString(R.string.hh_hotmapv2_block_nav_dialog_title))
            .setStyle(1)
            .setCancelable(true)
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setAction(2)
                    .setHighlight(false)
                    .setText(context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_refuse))
                    .build()
            ).addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setAction(1)
                    .setHighlight(true)
                    .setText(context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_access))
                    .build()
            ).build()
    }


    fun showDestInterceptDialog(activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, destInterceptDialogListener: HotMapApi.TabListener?) {
        DialogServiceManager.getDialogService().showDialog(activity, buildDestInterceptDialog(activity)) { action, extra1, extra2 ->
            handleNavDialogResult(activity, navInfo, destInterceptDialogListener, action, extra1, extra2)
        }
        // This is called right after showDialog returns, so the listener hears of the dialog
        // before any button result arrives.
        destInterceptDialogListener?.onDialogShown()
    }

    fun handleNavDialogResult(activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, listener: HotMapApi.TabListener?, action: Int, extra1: Int, extra2: String?) {
        // Any action other than 1, such as a dismiss, neither navigates nor calls the listener.
        if (action == 1) {
            startNavigation(activity, navInfo)
            listener?.onNavigate()
        }
    }

    fun handleNavInterceptResult(listener: HotMapApi.NavInterceptDialogListener?, activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, action: Int, extra1: Int, extra2: String?) {
        if (action == 1) {
            // A new waiter is made for each request, so no state is shared between clicks;
            // navigation waits for onStartOff and never runs if start-off fails.
            StartOffWaiter().listenForStartOff({
                startNavigation(activity, navInfo)
            })
            // This is sent as soon as start-off is requested, not when it succeeds, and onNavigate
            // is not called on this path.
            listener?.onStartOffRequested()
        } else {
            startNavigation(activity, navInfo)
            listener?.onNavigate()
        }
    }

    fun startNavigation(activity: FragmentActivity?, navInfo: MapServiceProvider.NavInfo?) {
        // Activity and navInfo are passed on as given, even when null.
        MapServiceManager.getMapService().navigate(activity, navInfo)
    }

    /**
     * Requests start-off, runs the listener once it succeeds and unregisters itself on any outcome.
     */
    class StartOffWaiter : OnlineStateBusinessServiceProvider.OnlineStateListener2 {
        /**
         * Set before the listener is registered, so a callback that arrives during startOff()
         * already sees it.
         */
        private var mStartOffSucceedListener: (() -> Unit)? = null
        fun listenForStartOff(startOffSucceedListener: () -> Unit) {
            this.mStartOffSucceedListener = startOffSucceedListener
            // Registration comes before startOff(), so an outcome reported synchronously is not
            // missed.
            OnlineStateBusinessService.provider.addOnlineStateListener(this)
            OnlineStateBusinessService.provider.startOff()
        }

        override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            mStartOffSucceedListener?.invoke()
            // Each outcome callback unregisters the waiter, so it acts at most once; only
            // onStartOff runs the stored action.
            OnlineStateBusinessService.provider.removeOnlineStateListener(this)
        }

        override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            OnlineStateBusinessService.provider.removeOnlineStateListener(this)
        }

        override fun onEndOffFailed(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.provider.removeOnlineStateListener(this)
        }

        override fun onStartOffFailed(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.provider.removeOnlineStateListener(this)
        }

    }
}
