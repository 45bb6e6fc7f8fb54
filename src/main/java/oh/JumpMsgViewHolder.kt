/*
 * Base view holder for home-list message cards. The adapter calls the final bind, which accepts
 * only item types 3, 20, 5 and 6, casts their data to HomeMsg and passes it to the subclass's
 * bindMsg. Subclass click handlers call jumpByButton or jumpByCard, which route the message and
 * then track the click.
 */
package oh

import android.view.View
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.home.util.HomeTracker
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import app.homemsg.HomeMsgHelper

abstract class JumpMsgViewHolder(itemView: View) : HHHomeListAdapter.ItemViewHolder(itemView) {
    /**
     * 首页点击按钮中的点击
     */
    private val TYPE_JUMP_BUTTON = 1

    /**
     * 首页底部的点击
     */
    private val TYPE_JUMP_BOTTOM = 2

    /**
     * 首页卡片点击的类型
     */
    private val TYPE_JUMP_CARD = 3

    final override fun bind(itemData: HomeListApi.ItemData, position: Int) {
        val type = itemData.type
        if (type == 3 || type == 20 || type == 5 || type == 6) {
            bindMsg(itemData.data as HomeMsg)
        } else {
            // Release builds skip an unexpected type silently and leave the views unchanged, while
            // debuggable builds throw so the mismatch shows up.
            if (!AppConfig.getInstance().isDebuggable) {
                return
            }
            throw IllegalStateException("The type(${itemData.type}) mismatch, expect type is 3 or 6 or 5")
        }
    }

    abstract fun bindMsg(msg: HomeMsg)

    open fun jumpByButton(msg: HomeMsg) {
        // The third argument tells HomeMsgHelper which kind of click caused the jump.
        HomeMsgHelper.routeMsg(itemView.context, msg, TYPE_JUMP_BUTTON)
        HomeTracker.trackJumpClick("home", msg.mStatisticsContent)
    }

    open fun jumpByCard(msg: HomeMsg) {
        HomeMsgHelper.routeMsg(itemView.context, msg, TYPE_JUMP_CARD)
        HomeTracker.trackJumpClick("home", msg.mStatisticsContent)
    }
}
