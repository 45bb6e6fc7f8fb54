/*
 * Connects the personal center drawer to the title view: HomeView registers it, and each callback
 * posts TitleRefreshEvent(true) on the default EventBus.
 */
package com.peltelin.driver.home

import com.didi.sdk.business.core.home.component.widgets.person.PersonalCenterDrawer
import com.peltelin.driver.home.component.mainview.widgets.title.HomeV2TitleView

import org.greenrobot.eventbus.EventBus

object HomeViewTitleCallback : PersonalCenterDrawer.Callback {

    override fun callback() {
        EventBus.getDefault().post(HomeV2TitleView.TitleRefreshEvent(true))
    }
}
