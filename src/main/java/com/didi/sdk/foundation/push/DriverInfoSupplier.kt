/*
 * Zero-argument function object that returns DriverInfo.getInstance() whenever it is invoked.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.DriverInfo

object DriverInfoSupplier : () -> DriverInfo {
    override fun invoke(): DriverInfo = DriverInfo.getInstance()
}
