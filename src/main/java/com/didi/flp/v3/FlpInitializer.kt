package com.didi.flp.v3

import android.content.Context
import com.didichuxing.bigdata.dp.locsdk.impl.v3.FLPManager

/**
 * Hands the application context to the fused-location manager before anyone starts it.
 */
object FlpInitializer {
    fun init(context: Context) {
        FLPManager.getInstance().setContext(context.applicationContext)
    }
}
