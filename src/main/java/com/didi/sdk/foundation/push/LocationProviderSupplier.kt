/*
 * Function object that returns LocationProvider.getInstance(), resolved only when it is called.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.LocationProvider

object LocationProviderSupplier : () -> LocationProvider {
    override fun invoke(): LocationProvider = LocationProvider.getInstance()
}
