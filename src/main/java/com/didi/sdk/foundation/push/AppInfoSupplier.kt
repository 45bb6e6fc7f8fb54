/*
 * Zero-argument function object that returns AppInfo.getInstance() on every invocation.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AppInfo

object AppInfoSupplier : () -> AppInfo {
    override fun invoke(): AppInfo = AppInfo.getInstance()
}
