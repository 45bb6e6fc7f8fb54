/*
 * Runs DNS work on one shared background thread. Any exception a task throws is caught there,
 * flags HttpDnsManager.isDnsError, and is logged and reported as a tracking event.
 */
package com.didiglobal.lolly

import com.didichuxing.omega.sdk.Omega
import dnslog.HttpDnsLog
import java.util.HashMap
import java.util.concurrent.Executors

/**
 * Created on first use; a single thread runs tasks one at a time in submission order.
 */
private val dnsExecutor by lazy { Executors.newSingleThreadExecutor() }

private const val tag = "manager"

internal fun executeOnDnsThread(run: () -> Unit) {
    // The returned Future is dropped, so errors are handled inside the task rather than through
    // the Future.
    dnsExecutor.submit(Runnable {
        try {
            run()
        } catch (e: Throwable) {
            HttpDnsManager.isDnsError = true
            // Failures while logging or reporting are swallowed, so error handling cannot throw on
            // the DNS thread.
            kotlin.runCatching {
                HttpDnsLog.error(tag, "thread error", e)
                val parameters: MutableMap<String, Any?> = HashMap()
                parameters["thread_error"] = e.message
                // Wall-clock milliseconds minus HttpDnsManager.initTime.
                parameters["after_init"] = System.currentTimeMillis() - HttpDnsManager.initTime
                Omega.trackEvent("tech_lolly_dns_thread_error", parameters)
            }
        }
    })
}
