/*
 * Reads the application context from ContextServiceProvider's shared instance on each call.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import com.didi.sdk.business.api.ContextServiceProvider

/**
 * The application context for the resource helpers.
 */
object AppHolder {
    @JvmStatic
    fun getAppContext(): Context = ContextServiceProvider.getInstance().appContext
}
