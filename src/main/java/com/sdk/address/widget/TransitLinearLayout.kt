/*
 * Fills this layout with transit labels, one inflated item per ContentAndColor, styling each
 * item's text, background, border and underline from optional color strings. The work runs in post
 * so the measured width is available. Items are added in list order until their summed widths
 * exceed that width. Items with empty content are styled but never added. setTransits appends
 * without clearing, so earlier items stay unless clearTransits runs first.
 */
package com.sdk.address.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sdk.address.R
import com.sdk.address.util.AddressUtils
import com.sdk.poibase.model.ContentAndColor

/**
 * Transit线路结构
 */
class TransitLinearLayout : LinearLayout {

    companion object {
        const val TAG = "TransitLinearLayout"
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setTransits(transitList: ArrayList<ContentAndColor>) {
        val that = this
        post {
            // Read inside post because width is 0 before the first layout pass; if it is still 0,
            // the first non-empty item already overflows and nothing is added.
            val layoutWidth = that.width
            val dataSize = transitList.size

            var width = 0
            for (i in 0 until dataSize) {
                //读取每个view的属性
                //读布局，然后设置值
                val layoutHolder =
                    LayoutInflater.from(that.context)
                        .inflate(R.layout.poi_one_address_transit, null, false) as RelativeLayout
                val layoutTransitFinalName =
                    layoutHolder.findViewById<TextView>(R.id.transit_name)

                //底色
                val layoutTransit =
                    layoutHolder.findViewById<RelativeLayout>(R.id.transit_layout)
                // mutate gives each item its own drawable state, so coloring one background does
                // not tint others inflated from the same resource.
                val background = layoutTransit.background.mutate() as GradientDrawable
                //下划线
                val mUnderView: DiDiBusUnderView = layoutHolder.findViewById(R.id.under_line)
                layoutTransitFinalName.text = transitList[i].content
                // Each color has its own try, so a malformed string (Color.parseColor throws on
                // unknown formats) only logs and the remaining styling still applies.
                try {
                    if (!TextUtils.isEmpty(transitList[i].contentColor)) {
                        layoutTransitFinalName.setTextColor(Color.parseColor(transitList[i].contentColor))
                    }
                } catch (e: Exception) {
                    AddressUtils.logDebug(TAG, "contentColor is unValid... ${transitList[i].contentColor}")
                }

                try {
                    if (!TextUtils.isEmpty(transitList[i].backgroundColor)) {
                        background.setColor(Color.parseColor(transitList[i].backgroundColor))
                    }
                } catch (e: Exception) {
                    AddressUtils.logDebug(TAG, "backgroundColor is unValid... ${transitList[i].backgroundColor}")
                }

                try {
                    if (!TextUtils.isEmpty(transitList[i].borderColor)) {
                        // The stroke width is 1 pixel, not dp.
                        background.setStroke(1, Color.parseColor(transitList[i].borderColor))
                    }
                } catch (e: Exception) {
                    AddressUtils.logDebug(TAG, "borderColor is unValid... ${transitList[i].borderColor}")
                }

                try {
                    if (!TextUtils.isEmpty(transitList[i].underLineColor)) {
                        mUnderView.setUnderColor(transitList[i].underLineColor!!)
                    }
                } catch (e: Exception) {
                    AddressUtils.logDebug(TAG, "underLineColor is unValid... ${transitList[i].underLineColor}")
                }

                if (!TextUtils.isEmpty(transitList[i].content)) {
                    //测试这些perfix元素的长度
                    val layoutTransitTextWidth = layoutTransitFinalName.paint
                        .measureText(transitList[i].content)
                    //加上padding，文字周边的空白
                    width += (layoutTransitTextWidth +
                            layoutTransitFinalName.paddingLeft +
                            layoutTransitFinalName.paddingRight +
                            AddressUtils.dp2px(that.context, 4.0f)).toInt()

                    //超出布局宽度后不再添加
                    if (width > layoutWidth) {
                        break
                    }
                    that.addView(layoutHolder)
                }
            }
        }
    }

    fun clearTransits() {
        removeAllViews()
    }
}
