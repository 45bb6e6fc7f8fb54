/*
 * Fills a recycler list with sidebar tool entries, one row per SidebarItem. onCreateViewHolder
 * inflates the same item layout for every view type and wraps it in a SideBarHolder, whose
 * initView looks up the icon, red dot, label and tips views. bindData then fills a row in order: a
 * remote or local icon, the label and its theme color, the tips badge, the item stored in the
 * row's tag with the shared click listener, and finally the red dot.
 */
package app.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.ThemeConfig
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeDInfoResponse.ToolInfo as SidebarItem
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.foundation.tools.parseColor
import com.didi.sdk.foundation.tools.parseColorOr
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import ui.recycler.BaseRecyclerAdapter
import ui.recycler.BaseViewHolder

class HomeSidebarAdapter :
    BaseRecyclerAdapter<SidebarItem, HomeSidebarAdapter.SideBarHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SideBarHolder {
        val layoutId: Int = R.layout.hh_home_layout_side_bar_item
        // attachToRoot is false because the RecyclerView attaches each row itself.
        val view = LayoutInflater.from(parent.context).inflate(
            layoutId, parent, false
        )
        return SideBarHolder(view)
    }

    class SideBarHolder(itemView: View) :
        BaseViewHolder<SidebarItem>(itemView) {
        /**
         * Held as nullable vars because they are only set in initView; bindTips dereferences
         * tipsView with !!, so initView must have run before any bind.
         */
        private var icon: NetImageView? = null
        private var redDot: NetImageView? = null
        private var content: KfTextView? = null
        private var tipsView: KfTextView? = null

        override fun initView(itemView: View) {
            super.initView(itemView)
            icon = itemView.findViewById(R.id.icon)
            redDot = itemView.findViewById(R.id.iv_red_dot)
            content = itemView.findViewById(R.id.content)
            tipsView = itemView.findViewById(R.id.tv_tips)
        }

        // Shows the tips badge with a gradient background only when there is tips text
        private fun bindTips(data: SidebarItem) {
            data.takeIf { !TextUtil.isEmpty(it.tipsText) }?.let {
                tipsView!!.visibility = View.VISIBLE
                tipsView!!.text = it.tipsText
                // The text color falls back to Color.BLACK through parseColorOr, while the
                // gradient and stroke colors below use parseColor with no fallback given.
                tipsView!!.setTextColor(data.tipsTextColor.parseColorOr(Color.BLACK))

                // A fresh drawable on every bind keeps a recycled row from showing a previous
                // item's badge colors.
                val bg = GradientDrawable()
                bg.colors = intArrayOf(
                    it.tipsBgStartColor.parseColor(),
                    it.tipsBgEndColor.parseColor()
                )
                bg.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                bg.gradientType = GradientDrawable.LINEAR_GRADIENT
                bg.cornerRadius = R.dimen._10_5_dp.getDimenPixelSize().toFloat()
                bg.setStroke(R.dimen._1_dp.getDimenPixelSize(), it.tipsBgStrokeColor.parseColor())
                tipsView!!.background = bg
            } ?: run {
                tipsView!!.visibility = View.GONE
            }
        }

        override fun bindData(itemData: SidebarItem, pos: Int) {
            setVisible(true)
            // An empty icon URL falls back to a bundled pick-station drawable, and the theme's
            // fun-order flag picks which of the two.
            if (itemData.mToolIconUrl.isEmpty()) {
                if (ThemeConfig.get().useFunOrderIcon()) {
                    icon?.loadLocalImage(R.drawable.hh_home_ic_fun_order_go_pick_station_default)
                } else {
                    icon?.loadLocalImage(R.drawable.hh_home_icon_go_pick_station_default)
                }
            } else {
                icon?.loadUrl(itemData.mToolIconUrl)
            }
            content?.text = itemData.mToolName
            // Only dark and light modes set a label color; in any other mode the label keeps its
            // current color.
            if (ThemeConfig.get().isDarkMode()) {
                content?.setTextColor(
                    ContextCompat.getColor(
                        BusinessApi.get().getAppContext(),
                        R.color.color_white
                    )
                )
            } else if (ThemeConfig.get().isLightMode()) {
                content?.setTextColor(
                    ContextCompat.getColor(
                        BusinessApi.get().getAppContext(),
                        R.color.color_000000
                    )
                )
            }
            bindTips(itemData)
            // Stores the item on the row view before the shared clickListener is attached, so the
            // item can be read from the view the listener receives.
            itemView.tag = itemData
            itemView.setOnClickListener(clickListener)
            val isShowRedDot = itemData.utilShowLittleRedDot
            // The dot shows only when the flag is exactly 1; null hides it, and so does any other
            // value, e.g. 0 or 2.
            if (null != isShowRedDot && isShowRedDot == 1) {
                redDot?.visibility = View.VISIBLE
            } else {
                redDot?.visibility = View.GONE
            }
        }
    }
}
