/*
 * Supplies a CACasperManager as a () -> CACasperManager; each invoke goes through
 * getCasperRenderManager, which asks the factory using the held Context.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import com.didi.casper.core.CACasperManager

class CasperRenderManagerProvider(private val context: Context) : () -> CACasperManager {
    override fun invoke(): CACasperManager = getCasperRenderManager()
    fun getCasperRenderManager(): CACasperManager = com.kflower.libdynamic.casper.render.CasperRenderManagerFactory.create(context)
}
