/*
 * Shows a message card's content text in one of two layouts, inflated into this FrameLayout.
 * refresh picks the layout: with a non-empty subText, the main text and subText go into two views
 * inside a container, and otherwise the main text goes into a separate single view. It remembers
 * the last pair it received and skips any call whose values match. Set textLineAutoAdjust before
 * calling refresh, since an unchanged pair returns before the line limit is read.
 */
package com.didi.sdk.business.core.home.component.widgets.msg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.R
import com.didi.sdk.tools.utils.StringUtil
import com.didi.sdk.tools.widgets.KfTextView

/**
 * @description 卡片内容 view
 */
class MsgCardContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Values for textLineAutoAdjust, which refreshByText checks only for MAX_NO_LIMIT. Any other
     * value keeps the view's current maxLines.
     */
    companion object{
        const val MAX_TWO_LINE = 0
        /**
         * 1: 不限制行数，显示全部
         */
        const val MAX_NO_LIMIT = 1

        private const val HIGH_LIGHT_TEXT_COLOR = "#46648C"
    }

    var textLineAutoAdjust = 0
    /**
     * 主内容
     */
    private val contentMultiTextContainer: LinearLayout
    private val contentTextView: KfTextView
    private val contentSubTextView: KfTextView
    private val contentMultiLineTextView: KfTextView


    /**
     * The last values applied. refresh compares new input against them.
     */
    private var text: String? = null
    private var subText: String? = null



    init {
        LayoutInflater.from(context)
                .inflate(R.layout.hh_home_layout_home_msg_card_content, this, true)

        contentMultiTextContainer = rootView.findViewById(R.id.content_multi_text_container)
        contentTextView = rootView.findViewById(R.id.content_text_view)
        contentSubTextView = rootView.findViewById(R.id.content_sub_text_view)
        contentMultiLineTextView = rootView.findViewById(R.id.content_multi_line_text_view)

    }

    fun refresh(text: String?, subText: String?) {
        // TextUtils.equals counts two nulls as equal, so refresh(null, null) on a new view returns
        // here and leaves the inflated views as they are.
        if (TextUtils.equals(this.text, text) && TextUtils.equals(this.subText, subText)) {
            return
        }

        // The skin text colour is applied only on calls that get past the unchanged check.
        val isSupportSkin = AppInfoService.getInstance().isSupportSkin()
        if (isSupportSkin) {
            refreshFunOrder()
        }

        this.text = text
        this.subText = subText

        // A non-null but empty subText also takes the single-view path.
        if (!StringUtil.isEmpty(subText)) {
            refreshByMultiText(text, subText!!)
        } else {
            refreshByText(text)
        }
    }

    private fun refreshFunOrder() {
        val textColor = resources.getColor(R.color.color_793F03)
        contentTextView.setTextColor(textColor)
        contentSubTextView.setTextColor(textColor)
        contentMultiLineTextView.setTextColor(textColor)
    }

    /**
     * 刷新多行文案view
     */
    private fun refreshByText(text: String?) {
        contentMultiTextContainer.visibility = View.GONE
        val tv = contentMultiLineTextView

        if (textLineAutoAdjust == MAX_NO_LIMIT) {
            tv.maxLines = Int.MAX_VALUE
        }

        if (!StringUtil.isEmpty(text)) {

            //解析带高亮的
            tv.text = StringUtil.parseHighLightText(text?:"", HIGH_LIGHT_TEXT_COLOR)
            tv.visibility = VISIBLE
        } else {
            tv.visibility = View.GONE
        }
    }

    /**
     * 刷新两行文案view
     */
    private fun refreshByMultiText(text: String?, subText: String) {
        contentMultiLineTextView.visibility = View.GONE

        val tv = contentTextView
        if (!StringUtil.isEmpty(text)) {

            // Only the main text goes through highlight parsing; subText is set as plain text
            // below.
            tv.text = StringUtil.parseHighLightText(text?:"", HIGH_LIGHT_TEXT_COLOR)
            tv.visibility = VISIBLE
        } else {
            tv.visibility = View.GONE
        }

        val tv2 = contentSubTextView
        if (!StringUtil.isEmpty(subText)) {
            tv2.visibility = VISIBLE
            tv2.text = subText
        } else {
            tv2.visibility = View.GONE
        }

        // The container is shown last, after its children's visibility is settled.
        contentMultiTextContainer.visibility = VISIBLE
    }

}
