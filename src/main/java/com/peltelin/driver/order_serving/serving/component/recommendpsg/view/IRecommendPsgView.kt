/*
 * Declares what this view must support: taking a RecommendPsgPresenter that may be null,
 * displaying RecommendPsgResponse.Data, and setting its visibility from an Int, on top of
 * DetectCallback.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import com.didi.sdk.business.view.base.DetectCallback
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter

interface IRecommendPsgView : DetectCallback {

    /**
     * 设置 view 的 presenter
     */
    fun setPresenter(presenter: RecommendPsgPresenter?)

    fun setRecommendInfo(info: RecommendPsgResponse.Data)

    fun setViewVisible(visibleValue: Int)

}
