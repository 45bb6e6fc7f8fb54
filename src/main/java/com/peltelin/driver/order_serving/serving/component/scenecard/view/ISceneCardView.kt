/*
 * Declares what a scene card view must support besides DetectCallback: taking card data, binding
 * to its presenter, and having its visibility set.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view

import com.didi.sdk.business.view.base.DetectCallback
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter

/**
 * 场景卡片View接口
 */
interface ISceneCardView : DetectCallback {
    fun setSceneCardInfo(info: SceneCardResponse.Data?)
    fun setPresenter(presenter: SceneCardPresenter?)
    fun setViewVisible(visibleValue: Int)
}
