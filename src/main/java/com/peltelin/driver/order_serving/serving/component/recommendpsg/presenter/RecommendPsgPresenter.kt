/*
 * Drives the recommended-passenger card for one view. requestRecommend checks the local switch,
 * then fetches the card for an order. It either shows the card, with optional speech and a show
 * event, or hides the view. When data arrives it also broadcasts that data locally. The last shown
 * data is kept so showCachedRecommend can rebroadcast it later. setView must come before attach,
 * because attach hands this presenter to whatever view is set at that moment.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import com.didi.sdk.business.api.SpeechManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.net.RecommendPsgRequest
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.RecommendPsgUtil
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgView
import com.peltelin.driver.util.EventTracker

class RecommendPsgPresenter(context: Context) {
    private var mView: IRecommendPsgView? = null
    /**
     * Set only when a card is actually shown and never cleared, so a later hidden response leaves
     * the earlier data cached.
     */
    private var mData: RecommendPsgResponse.Data? = null

    fun attach() {
        mView?.setPresenter(this)
    }

    fun detach() {}

    fun requestRecommend(oid: String) {
        // 端侧开关关闭 直接不展示卡片，不请求接口了。
        if (!RecommendPsgUtil.isSwitchOn()) {
            return
        }
        val request = RecommendPsgRequest()
        request.requestRecommendCard(oid, null, object : NetRequestCallback<RecommendPsgResponse> {
            override fun onReceiveResponse(reqId: String?, response: RecommendPsgResponse?) {
                // A null response or a nonzero errno hides the view without any broadcast. errno 0
                // with null data also hides the view and sends nothing.
                if (response != null && response.errno == 0) {
                    val data = response.getData()
                    val finalOid = oid
                    if (data != null) {
                        // 是否展示推荐卡片
                        if (data.getIsShow() == 1 && !TextUtil.isEmpty(data.getContent())) {
                            // The card is shown only when isShow is exactly 1 and the content is
                            // not empty. For example, isShow 1 with empty content hides the view
                            // but still broadcasts.
                            mData = data
                            mView?.setViewVisible(View.VISIBLE)
                            mView?.setRecommendInfo(data)
                            //如果给司机语音提示
                            if (!TextUtil.isEmpty(data.getVoiceText())) {
                                // A null voice priority becomes 0 before toPriority maps it.
                                SpeechManager.getInstance().speak(data.getVoiceText(), SpeechManager.getInstance().toPriority(data.getVoicePriority()?: 0))
                            }

                            //打点埋点埋点
                            EventTracker.trackRecommendShow()
                        } else {
                            mView?.setViewVisible(View.GONE)
                        }
                        // 无论是否展示推荐都需要发送广播
                        sendLocalBroadcast(finalOid, reqId, data, true)
                    } else {
                        mView?.setViewVisible(View.GONE)
                    }
                } else {
                    mView?.setViewVisible(View.GONE)
                }
            }

            // Errors hide the view, send no broadcast and leave mData unchanged.
            override fun onReceiveError(reqId: String?, error: BaseNetResponse?) {
                mView?.setViewVisible(View.GONE)
            }
        })
    }

    /**
     * Packs the order ID, request ID, data and showAuto into a Bundle under fixed keys and sends
     * it with action "action_recommend_psg_data_process". A null showAuto is stored as false.
     */
    private fun sendLocalBroadcast(oid: String?, reqId: String?, recommendPsgData: RecommendPsgResponse.Data?, showAuto: Boolean?) {
        val bundle = Bundle()
        bundle.putString("param_recommend_psg_oid", oid)
        bundle.putString("param_recommend_psg_req_id", reqId)
        bundle.putBoolean("param_recommend_psg_show_auto", showAuto ?: false)
        bundle.putSerializable("param_recommend_psg_data", recommendPsgData)
        BroadcastUtil.sendLocalBroadcast("action_recommend_psg_data_process", { intent -> intent.putExtras(bundle) })
    }

    fun setView(view: IRecommendPsgView) {
        mView = view
    }

    fun showCachedRecommend() {
        val data = mData
        // This checks the title, not the content. The rebroadcast uses a null oid and reqId and
        // sets showAuto to false, so receivers can tell it apart from the automatic broadcast.
        if (data != null && !TextUtil.isEmpty(data.getTitle())) {
            sendLocalBroadcast(null, null, data, false)
            EventTracker.trackRecommendReshow()
        }
    }
}
