/*
 * Function object that supplies ContextProvider.getInstance(), looked up anew on each invoke.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ContextProvider

object ContextProviderSupplier : () -> ContextProvider {
    override fun invoke(): ContextProvider = ContextProvider.getInstance()
}
