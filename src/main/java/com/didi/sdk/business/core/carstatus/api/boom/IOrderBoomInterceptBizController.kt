package com.didi.sdk.business.core.carstatus.api.boom

import android.os.Bundle

interface IOrderBoomInterceptBizController {
    companion object {
        const val BUNDLE_KEY_CALENDAR_NOTICE_INFO = "BUNDLE_KEY_CALENDAR_NOTICE_INFO"
    }

    /**
     * Reports whether a calendar notice is pending.
     */
    fun hasCalendarNotice(): Boolean

    fun setOnDialogListener(listener: OnDialogListener?)

    /**
     * Whether the boom intercept dialog is in use; off unless an implementation turns it on.
     */
    fun isEnabled(): Boolean = false

    interface OnDialogListener {
        fun onDialogEvent(type: Int, bundle: Bundle)
    }

}
