package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.content.res.Resources

/** global context */
lateinit var appContext: Context

/** global resources */
lateinit var appResource: Resources

/**
 * Initialize appContext and appResource from the given context
 */
fun initAppContext(context: Context) {
    // Must run before any resource extension is used; reading either property earlier throws
    // UninitializedPropertyAccessException.
    appContext = context
    appResource = context.resources
}
