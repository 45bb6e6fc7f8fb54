/*
 * Builds a bottom-style dialog that explains a lost pk by drawing barrage texts over its icon
 * image. initIconView sets the icon's size. It then uses the tens digit of reasonType to choose a
 * helper, which turns compareData into one or two BarrageText items and passes them to the image.
 * If the reason or the data is missing, the image shows no barrages. initTitleView keeps the base
 * setup and only moves the title to the start.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.PkFailedReason
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getColorInt
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.BarrageNetImageView
import com.didi.sdk.tools.widgets.BarrageText

/**
 * pk失败结果弹窗
 */
class PkResultDialogFragment(
    val reasonType: Int? = null,
    val compareData: PkFailedReason.CompareDriverData? = null,
    dialogInfo: DialogServiceProvider.DialogInfo = DialogServiceProvider.DialogInfo()
) : HHDialogFragment(dialogInfo) {

    companion object {
        //距离过远
        const val REASON_TYPE_DISTANCE_FAR = 1

        //手速慢
        const val REASON_TYPE_HAND_SPEED_SLOW = 2

        //成交率低
        const val REASON_TYPE_TRANSACTION_RATE_LOW = 3

        //拒单数多
        const val REASON_TYPE_REFUSE_MANY = 4
    }

    /**
     * Computed once, on first access, and shared by every barrage the helpers build.
     */
    val barrageIconTextSizePx by lazy {
        getDimenPixelSize(R.dimen._12sp).toFloat()
    }

    override fun initIconView(iconImgUrl: String?, holderIconRes: Int): ImageView? {
        val imageView = super.initIconView(iconImgUrl, holderIconRes)
        // Only a BarrageNetImageView is resized and given barrages; any other result from the base
        // class, including null, is returned unchanged.
        if (imageView is BarrageNetImageView) {
            val lp = imageView.layoutParams
            //设置150dp，宽度自适应
            lp.height = getDimenPixelSize(R.dimen._150_dp)
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // The params are assigned back so that the new height and width take effect.
            imageView.layoutParams = lp

            //设置弹幕显示
            val reason = reasonType ?: return imageView
            // Integer division takes the tens digit: reason 31 gives 3 and shows the
            // transaction-rate barrages, while 42 gives 4 and shows the refuse-count barrage.
            // Codes 0 to 9 give 0, which matches no branch.
            val data = compareData ?: return imageView
            // 原因码的十位表示原因类型
            when (reason / 10) {
                REASON_TYPE_DISTANCE_FAR -> showDistanceBarrages(imageView, data)
                REASON_TYPE_HAND_SPEED_SLOW -> {}
                REASON_TYPE_TRANSACTION_RATE_LOW -> showTransactionRateBarrages(imageView, data)
                REASON_TYPE_REFUSE_MANY -> showRefuseNumBarrages(imageView, data)
            }
        }
        return imageView
    }

    override fun initTitleView(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        val ret = super.initTitleView(title, highlightColor, titleGravity)
        (getTitleView())?.apply {
            // Gravity changes only when the title's params are LinearLayout params.
            layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
                gravity = Gravity.START
            }
        }
        // The base result is passed through, so callers see the same success flag as before.
        return ret
    }

    /**
     * 展示平均距离展示
     */
    private fun showDistanceBarrages(imageView: BarrageNetImageView, data: PkFailedReason.CompareDriverData) {
        // Both values are required; if either one is null, nothing is set and the image stays
        // without barrages.
        if (data.failedDistance != null && data.successDistance != null) {
            // The failed value is shown in gray and the success value in white, both bold and at
            // the shared size; the trailing floats are the coordinates that place each text.
            val failedBarrage = BarrageText(
                data.failedDistance, // 失败时展示的数据
                getColorInt(R.color.color_666666), // 字体灰色
                barrageIconTextSizePx, // 尺寸
                true, // 加粗
                0.2587f, // 坐标
                0.3017f,
                0.2217f
            )
            val successBarrage = BarrageText(
                data.successDistance, // 成功时展示的数据
                Color.WHITE, // 字体白色
                barrageIconTextSizePx, // 尺寸
                true, // 加粗
                0.6732f, // 坐标
                0.2183f,
                0.6f
            )
            imageView.setBarrages(listOf(failedBarrage, successBarrage))
        }
    }

    /**
     * 成交率弹幕展示
     */
    private fun showTransactionRateBarrages(imageView: BarrageNetImageView, data: PkFailedReason.CompareDriverData) {
        // As with distance, a missing rate on either side skips the barrages entirely.
        if (data.failedTransactionRate != null && data.successTransactionRate != null) {
            val failedBarrage = BarrageText(
                data.failedTransactionRate,
                getColorInt(R.color.color_666666),
                barrageIconTextSizePx,
                true,
                0.2420f,
                0.2967f,
                0.3623f
            )
            val successBarrage = BarrageText(
                data.successTransactionRate,
                Color.WHITE,
                barrageIconTextSizePx,
                true,
                0.6181f,
                0.1450f,
                0.3623f
            )
            imageView.setBarrages(listOf(failedBarrage, successBarrage))
        }
    }

    /**
     * 拒单数弹幕展示
     */
    private fun showRefuseNumBarrages(imageView: BarrageNetImageView, data: PkFailedReason.CompareDriverData) {
        val failedRefuseNum = data.failedRefuseNum
        if (failedRefuseNum != null) {
            //红色部分高亮展示
            val highlight = if (failedRefuseNum.endsWith("}")) {
                TextUtil.applyEnclosedFontSize(failedRefuseNum)
            } else {
                null
            }
            // All braces are stripped from the shown text, so "3{5}" is displayed as "35".
            val refuseNum = failedRefuseNum.replace("{", "").replace("}", "")
            // Unlike the other barrages, this text is not bold and also takes the highlight and a
            // red color.
            val failedBarrage = BarrageText(
                refuseNum,
                getColorInt(R.color.color_666666),
                barrageIconTextSizePx,
                false,
                0.5f,
                0.1083f,
                0.3449f,
                highlight,
                getColorInt(R.color.color_ff3636),
                1
            )
            // Only the failed side is shown; no success value is read for this reason.
            imageView.setBarrages(listOf(failedBarrage))
        }
    }

}
