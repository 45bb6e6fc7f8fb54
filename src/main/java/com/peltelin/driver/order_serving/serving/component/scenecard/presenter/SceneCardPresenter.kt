/*
 * Requests an order's scene card and turns the reply into the visibility of a view that may be
 * null, so every view call is null-safe. attach gives the view this presenter. Each request uses a
 * new SceneCardRequest, and its callback decides whether to show or hide the card.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.presenter

import android.view.View
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.net.SceneCardRequest
import com.peltelin.driver.order_serving.serving.component.scenecard.view.ISceneCardView

/**
 * 场景卡片：按订单请求卡片，有卡片时交给 View 展示，否则隐藏
 */
class SceneCardPresenter(private val view: ISceneCardView?) {

    fun attach() {
        view?.setPresenter(this)
    }

    fun requestSceneCard(orderId: String?) {
        SceneCardRequest().fetchSceneCard(orderId, object : NetRequestCallback<SceneCardResponse> {
            override fun onReceiveResponse(requestId: String?, result: SceneCardResponse?) {
                val data = result?.data
                // A null reply, a nonzero errno or missing data all hide the card; data whose
                // rightCard is absent still goes to the view.
                if (result == null || result.errno != 0 || data == null) {
                    view?.setViewVisible(View.GONE)
                    return
                }
                // Content is set before the view is made visible, so the card is not shown before
                // it is filled.
                view?.setSceneCardInfo(data)
                view?.setViewVisible(View.VISIBLE)
            }

            override fun onReceiveError(requestId: String?, error: BaseNetResponse?) {
                view?.setViewVisible(View.GONE)
            }
        })
    }
}
