/*
 * Handles the outcome of an assistant-window permission check. A grant shows a success toast
 * through ToastUtils and posts home event 32. A denial only shows an error tip through ToastApi.
 * Neither path reads the activity argument.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.app.Activity

import com.didi.sdk.business.api.ToastApi
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowBusinessServiceProvider
import com.didi.sdk.business.core.home.HomeEventBus
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.view.toast.ToastUtils

class PermissionCallback : AssistantWindowBusinessServiceProvider.PermissionCheckCallback {
    override fun onGranted(activity: Activity?) {
        ToastUtils.showToast(R.string.hh_home_new_state_detect_message_notify_success)
        HomeEventBus.notifyEvent(32)
    }

    override fun onDenied(activity: Activity?) {
        ToastApi.getInstance().showToast(R.string.hh_home_new_state_detect_auto_grab_error_tips)
    }
}
