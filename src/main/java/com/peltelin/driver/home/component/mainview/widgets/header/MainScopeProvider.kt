/*
 * Exposes MainScope creation as a () -> CoroutineScope function object.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object MainScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = getMainScope()
    /**
     * Each call builds a new scope, which its caller must cancel.
     */
    fun getMainScope(): CoroutineScope = MainScope()
}
