/*
 * Gives Kotlin and Java callers the Application by casting the application context of the context
 * that AppContextHolder stores.
 */
package com.didi.sdk.foundation.tools

import android.app.Application
import com.didi.sdk.business.api.AppContextHolder

/**
 * The app's shared pieces.
 */
object FoundationTools {
    @JvmStatic
    fun getApplication(): Application =
        AppContextHolder.getInstance().appContext.applicationContext as Application
}
