/*
 * Zero-argument function object that yields PageNavigator.getInstance() on each call.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.PageNavigator

object PageNavigatorSupplier : () -> PageNavigator {
    override fun invoke(): PageNavigator = PageNavigator.getInstance()
}
