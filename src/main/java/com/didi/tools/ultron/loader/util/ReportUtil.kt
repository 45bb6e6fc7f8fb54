/*
 * Packs one download result into a map and passes it, if a reporter is given, as the event
 * so_download.
 */
package com.didi.tools.ultron.loader.util

import com.didi.tools.ultron.loader.EventReporter

/**
 * 上报一次动态库下载的结果：文件名、耗时、状态、重试次数，失败时带原因。
 */
fun reportSoDownload(reporter: EventReporter?, filename: String, costTime: Long, status: String, retryCount: Int, error: Throwable?) {
    val info = mutableMapOf<String, Any>(
        "filename" to filename,
        "costTime" to costTime,
        "downloadStatus" to status,
        "retryCount" to retryCount
    )
    // A failure adds the key info: its message, or its toString() when the message is null.
    error?.let { info["info"] = it.message ?: it.toString() }
    reporter?.report("so_download", info)
}
