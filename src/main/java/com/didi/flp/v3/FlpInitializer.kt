/*
 * Gives both parts a context before either one runs. FLPManager receives the application context,
 * while DAppContextCache receives the context exactly as passed rather than its application
 * context.
 */
package com.didi.flp.v3

import android.content.Context
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache
import com.didichuxing.bigdata.dp.locsdk.impl.v3.FLPManager

/**
 * Hands the application context to the fused-location manager and the SDK's context cache before
 * anyone starts them.
 */
object FlpInitializer {
    fun init(context: Context) {
        FLPManager.getInstance().setContext(context.applicationContext)
        DAppContextCache.instance.setContext(context)
    }
}
