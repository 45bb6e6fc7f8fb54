/*
 * Fills four quick-link item views from one inflated layout and picks their mode and height from
 * the link count and page index. update binds list index i to the i-th cached item, so slots past
 * the list's end get a null link. It returns the chosen pixel height and writes it into the view's
 * existing layoutParams.
 */
package com.didi.sdk.business.core.home.component.widgets.jingang

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.NIndexMenuResponse.Data
import com.didi.sdk.foundation.tools.ResourceHelper

/**
 * @title 金刚区列表
 */
class HomeV2JinGangListView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in slot order by init, which is the order that the index-based binding in update
     * relies on.
     */
    private val itemViews = mutableListOf<HomeV2JinGangItemView>()
    private val itemView1: HomeV2JinGangItemView
    private val itemView2: HomeV2JinGangItemView
    private val itemView3: HomeV2JinGangItemView
    private val itemView4: HomeV2JinGangItemView
    private val line: View

    init {
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_jingang_list, this)
        itemView1 = findViewById(R.id.jin_gang_item_view1)
        itemViews.add(itemView1)
        itemView2 = findViewById(R.id.jin_gang_item_view2)
        itemViews.add(itemView2)
        itemView3 = findViewById(R.id.jin_gang_item_view3)
        itemViews.add(itemView3)
        itemView4 = findViewById(R.id.jin_gang_item_view4)
        itemViews.add(itemView4)
        line = findViewById(R.id.line)
    }

    /**
     * 更新
     *
     * @param pageIndex 大于0时按非均分展示
     * @param list 至多四个;只有一个时再添加一个提示Item
     *
     * @return 返回高度 px
     * */
    fun update(pageIndex: Int, list: List<Data.QuickLink>): Int {
        line.visibility = View.GONE
        val height: Int
        // Callers must pass one to four links. Any other count throws IllegalArgumentException.
        if (list.size > 4 || list.isEmpty()) throw IllegalArgumentException("The count of jingGang PagerView must be four at most!")

        // With three or four links, every slot uses the same flag, which is non-equal when
        // pageIndex > 0. With three links, slot 4 gets null.
        if (list.size >= 3) {
            itemViews.forEachIndexed { index, itemView ->
                itemView.bindData(if (pageIndex > 0) "no_equal_division" else "equal_division", len = 0,
                        quickLink = list.getOrNull(index))
            }
            height = ResourceHelper.getDimensionPixelSize(R.dimen._90_dp)
        } else {
            // One or two links on a page with pageIndex > 0 keep the 90dp height, and the empty
            // slots get null.
            if ((list.size == 2 || list.size == 1) && pageIndex > 0) {
                itemViews.forEachIndexed { index, itemView ->
                    itemView.bindData(flag = "no_equal_division", len = 0, quickLink = list.getOrNull(index))
                }
                height = ResourceHelper.getDimensionPixelSize(R.dimen._90_dp)
            } else {
                // The remaining case is one or two links with pageIndex <= 0. The divider line
                // shows and items bind with len 1 at 65dp.
                line.visibility = View.VISIBLE
                if (list.size == 1) {
                    (list as? ArrayList)?.add(Data.QuickLink().apply {
                        title = context.getString(R.string.hh_home_jin_gang_hint)
                    })
                }
                itemViews.forEachIndexed { index, itemView ->
                    itemView.bindData(flag = "equal_division", len = 1, quickLink = list.getOrNull(index))
                }
                height = ResourceHelper.getDimensionPixelSize(R.dimen._65_dp)
            }
        }

        // 改变高度
        layoutParams = layoutParams.apply {
            this.height = height
        }

        return height
    }
}
