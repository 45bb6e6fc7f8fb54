/*
 * Tracks views by integer priority and shows one at a time. addView registers non-null views.
 * setCurrentPriority hides the view at the previous current priority and shows the requested one.
 * hideAll and clearAll hide every registered view. dismissRecommendCard hides one view and posts
 * an UpdateRecommendPsgCardEvent on the default EventBus.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils

import android.view.View
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.UpdateRecommendPsgCardEvent
import org.greenrobot.eventbus.EventBus

class PriorityViewManager {

    private val viewMap: MutableMap<Int, View?> = HashMap()
    /**
     * Starts at Int.MAX_VALUE and becomes Int.MIN_VALUE after hideAll, so the next switch hides a
     * view only if one is registered at that key.
     */
    private var currentPriority = Int.MAX_VALUE


    /**
     * 当前指定优先级是否可见
     */
    fun isVisible(priority: Int): Boolean {
        return viewMap[priority]?.visibility == View.VISIBLE
    }

    /**
     * 检查是否有任何优先级小于给定优先级的 View 正在显示
     */
    fun isAnyVisibleBelow(priority: Int): Boolean {
        for ((key, view) in viewMap) {
            // Only strictly lower keys count: for priority 3, keys 1 and 2 are checked and key 3
            // is skipped.
            if (key >= priority) {
                continue
            }
            if (view != null && view.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * 隐藏所有 View，并清空缓存
     */
    fun clearAll() {
        hideAll()
        viewMap.clear()
    }

    /**
     * 设置当前可见 View，会自动隐藏之前当前优先级的 View
     */
    fun setCurrentPriority(priority: Int) {
        if (!viewMap.containsKey(priority)) {
            // An unregistered priority changes nothing, so the current view stays shown.
            return
        }

        viewMap[currentPriority]?.visibility = View.GONE
        viewMap[priority]?.visibility = View.VISIBLE
        currentPriority = priority
    }


    /**
     * 隐藏所有View
     */
    fun hideAll() {
        viewMap.values.forEach {
            it?.visibility = View.GONE
        }
        currentPriority = Int.MIN_VALUE
    }

    // 隐藏指定优先级的 View，并通知更新推荐乘客卡片
    fun dismissRecommendCard(priority: Int) {
        val view = viewMap[priority]
        if (view?.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        }
        // Posted even when no view is registered here or it was already hidden.
        val event = UpdateRecommendPsgCardEvent(true, priority)
        EventBus.getDefault().post(event)
    }

    fun removeView(priority: Int) {
        if (viewMap.containsKey(priority)) {
            viewMap.remove(priority)
        }
    }

    fun addView(view: View?, priority: Int) {
        view?.let {
            viewMap[priority] = it
        }
    }

    companion object
}
