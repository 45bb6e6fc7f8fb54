/*
 * Zero-argument function object that delegates each call to ConfigInfo.getInstance().
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ConfigInfo

object ConfigInfoSupplier : () -> ConfigInfo {
    override fun invoke(): ConfigInfo = ConfigInfo.getInstance()
}
