package com.didi.sdk.business.core.assistantwindow.api

import android.app.Activity

/** The assistant window's business service. */
interface AssistantWindowBusinessServiceProvider {

    /** Told whether the window's permission (drawing over other apps) was granted. */
    interface PermissionCheckCallback {
        fun onGranted(activity: Activity?)
        fun onDenied(activity: Activity?)
    }
}
