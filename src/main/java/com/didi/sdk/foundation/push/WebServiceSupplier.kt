/*
 * Function object that supplies WebService.getInstance(), fetched again on every invoke.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.WebService

object WebServiceSupplier : () -> WebService {
    override fun invoke(): WebService = WebService.getInstance()
}
