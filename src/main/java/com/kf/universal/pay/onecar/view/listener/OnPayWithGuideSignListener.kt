package com.kf.universal.pay.onecar.view.listener

import com.kf.universal.pay.sdk.method.model.SignGuideModel

/**
 * 带引导免密协议的支付监听器
 */
interface OnPayWithGuideSignListener : OnPayMethodClickListener {
    /**
     * 用户确认了是否手动同意该协议
     */
    fun onGuideSignConfirmed(signGuideModel: SignGuideModel)

    /**
     * 用户点击了查看该协议
     *
     * @param position   下标
     * @param guideModel 协议信息
     * @param isLast     是否为最后一项
     */
    fun onGuideSignClicked(position: Int, guideModel: SignGuideModel, isLast: Boolean)
}
