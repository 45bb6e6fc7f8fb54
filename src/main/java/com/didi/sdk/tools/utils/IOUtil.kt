package com.didi.sdk.tools.utils

import java.io.Closeable

/**
 * 关闭
 * 注：必须为可关闭资源[Closeable] 否则不予执行关闭操作
 */
public fun Closeable?.closeQuietly(): Closeable? {
    // A null receiver is skipped; close failures are swallowed, and the same receiver is returned.
    this?.let {
        // 忽略关闭时的异常
        runCatching { it.close() }
    }
    return this
}
