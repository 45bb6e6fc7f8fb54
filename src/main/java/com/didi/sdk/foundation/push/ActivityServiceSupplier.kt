/*
 * Zero-argument function object that returns ActivityService.getInstance() each time it is
 * invoked.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.ActivityService

object ActivityServiceSupplier : () -> ActivityService {
    override fun invoke(): ActivityService = ActivityService.getInstance()
}
