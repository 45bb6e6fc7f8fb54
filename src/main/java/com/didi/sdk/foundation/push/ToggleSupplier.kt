/*
 * Zero-argument function object that returns Toggle.getInstance() whenever it is invoked.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.Toggle

object ToggleSupplier : () -> Toggle {
    override fun invoke(): Toggle = Toggle.getInstance()
}
