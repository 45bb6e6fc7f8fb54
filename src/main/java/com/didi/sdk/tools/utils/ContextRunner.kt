/*
 * Runs the block at once on the caller's thread, skipping it for a null context or a finishing or
 * destroyed activity.
 */
package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context

/**
 * 在页面仍然有效时执行
 */
object ContextRunner {

    @JvmStatic
    fun execute(context: Context?, block: () -> Unit) {
        if (context == null) return
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        block()
    }
}
