/*
 * Wraps one toggle lookup as a function object; invoke reads the homepage jingang card toggle from
 * the ToggleService singleton by its key.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.business.api.ToggleServiceProvider

object CasperToggleProvider : () -> ToggleServiceProvider.Toggle? {
    override fun invoke(): ToggleServiceProvider.Toggle? = getJinGangCardToggle()
    /**
     * The result is nullable, so callers must handle a missing toggle.
     */
    fun getJinGangCardToggle(): ToggleServiceProvider.Toggle? = ToggleService.getInstance().getToggle("hh_driver_homepage_jingang_card_url")
}
