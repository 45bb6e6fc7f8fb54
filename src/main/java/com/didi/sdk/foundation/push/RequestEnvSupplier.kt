/*
 * Function object whose invoke delegates straight to RequestEnv.getInstance() every time.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.RequestEnv

object RequestEnvSupplier : () -> RequestEnv {
    override fun invoke(): RequestEnv = RequestEnv.getInstance()
}
