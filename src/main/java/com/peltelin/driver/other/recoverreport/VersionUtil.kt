/*
 * Stores the time of the last report in epoch milliseconds; clear writes 0 instead of removing the
 * key.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.StorageFactory

/**
 * 记录本次启动是否已上报过上次杀进程
 */
object VersionUtil {
    private val prefs = StorageFactory.getInstance().getStorage("ServingRecoverReported")

    @JvmStatic
    fun markReported() {
        prefs.putLong("reported_at", System.currentTimeMillis())
    }

    @JvmStatic
    fun clear() {
        prefs.putLong("reported_at", 0)
    }
}
