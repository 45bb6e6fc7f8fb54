/*
 * A LinearLayout that inflates its own layout into itself when constructed and shows one clickable
 * title for a county region. bindSwitchInfo decides visibility: the view becomes visible only for
 * a folded region whose title is non-empty; every other case falls through to GONE. When visible,
 * tapping anywhere on the view opens the region's link through HomePageNameResolver.
 */
package com.didi.sdk.business.core.modesettings.view.widgets.countyorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.CountyOrder
import com.didi.sdk.foundation.tools.setTextOrGoneWithCallback
import com.didi.sdk.tools.utils.DetectCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

class CountyOrderSwitchFoldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 标签
     */
    private val mTitleTv = LayoutInflater.from(context).inflate(
        R.layout.hh_modesettings_layout_county_order_switch_fold,
        this
    ).findViewById<KfTextView>(R.id.county_order_switch_fold_title_tv)

    /**
     * 展示切换入口信息，点击打开对应链接
     */
    fun bindSwitchInfo(switchInfo: CountyOrder.CountyRegion?) {

        // A null region also enters this branch, but its title is then null, so the outcome
        // depends on TextUtil.isEmpty(null).
        if (switchInfo == null ||  switchInfo.isFolded()){
            val title = switchInfo?.countyInfo()?.title()
            if (TextUtil.isEmpty(title).not()){
                visibility = View.VISIBLE
                setTextOrGoneWithCallback(mTitleTv, title)
                // The listener covers the whole view, reads the link again at click time, and each
                // bind replaces the previous one.
                setOnClickListener {
                    // Taps that DetectCallback treats as too soon after the last one are ignored.
                    if (DetectCallback.isFastDoubleClick()) return@setOnClickListener
                    switchInfo?.countyInfo()?.link()?.let { url ->
                        if (TextUtil.isEmpty(url).not()){
                            HomePageNameResolver.get().openUrl(context,url)
                        }
                    }
                }
                // Returning here skips the GONE fallback below, which handles unfolded regions and
                // empty titles.
                return
            }
        }
        visibility = View.GONE
    }
}
