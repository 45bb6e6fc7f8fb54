/*
 * Calling this function object fetches AppState.getInstance() at call time, not earlier.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.AppState

object AppStateSupplier : () -> AppState {
    override fun invoke(): AppState = AppState.getInstance()
}
