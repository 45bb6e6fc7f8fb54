/*
 * Declares a DetectCallback view that takes a non-null RecommendPsgCardPresenter and, given a
 * RecommendPsgPopupViewBean and a Context that may be null, shows the card as a popup.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import com.didi.sdk.business.view.base.DetectCallback
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter

interface IRecommendPsgCardView : DetectCallback {

    /**
     * 设置 view 的 presenter
     */
    fun setPresenter(presenter: RecommendPsgCardPresenter)

    /**
     * 显示卡片弹窗
     */
    fun showCard(context: Context?, info: RecommendPsgPopupViewBean)

}
