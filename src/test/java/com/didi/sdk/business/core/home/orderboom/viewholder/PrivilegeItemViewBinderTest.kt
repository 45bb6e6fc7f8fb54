/*
 * Two row binders are exercised through a real RecyclerView, so that binding, inflation and click
 * wiring run as they would in a list. Each test registers one item class with a binder whose click
 * lambda records the item it receives. It then sets a single item and forces a layout pass, so
 * child 0 is the bound row. The test reads texts, child counts and margins by view id, then taps
 * the row and checks that the same instance came back.
 */
package com.didi.sdk.business.core.home.orderboom.viewholder

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.peltelin.driver.ui.tag.CustomTagFlowLayout
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Privilege rows show their item (braced words picked out, tags and description lines laid out), and a tap hands the item on. */
@RunWith(RobolectricTestRunner::class)
class PrivilegeItemViewBinderTest {
    /**
     * Builds a list for the adapter inside a live activity and lays it out at 1080 by 1920. The
     * adapter's items must be set first, because rows are created only during the measure and
     * layout below.
     */
    private fun show(adapter: MultiTypeAdapter, items: List<Any>): RecyclerView {
        adapter.items = Items(items)
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(RuntimeEnvironment.getApplication())
        list.adapter = adapter
        // Attaching the list to an activity's content view gives its rows a window and a themed
        // context. The later measure and layout then bind the rows.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 1920) })
        // Measuring and laying out by hand binds the visible rows synchronously, so getChildAt(0)
        // is available without waiting on the main looper.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun specialChildShowsItsTagsAndDescriptionLinesAndATapHandsItOn() {
        val child = PrivilegeListResponse.Special.Child().apply {
            title = "快车"
            priceText = "一口价"
            tags = listOf(PrivilegeListResponse.Special.Tag().apply { text = "加速" })
            descList = listOf("第一行", "第二行")
        }
        val clicked = mutableListOf<PrivilegeListResponse.Special.Child>()
        val adapter = MultiTypeAdapter()
        // The binder's callback only appends to clicked, so the final assertion proves that
        // exactly one tap delivered exactly this child.
        adapter.register(PrivilegeListResponse.Special.Child::class.java, PrivilegeBoomSpecialChildViewHolder { clicked.add(it) })
        val row = show(adapter, listOf(child)).getChildAt(0)

        assertEquals("快车", row.findViewById<TextView>(R.id.tv_title).text.toString())
        // One tag in the model gives one child view in the flow layout.
        assertEquals(1, row.findViewById<CustomTagFlowLayout>(R.id.tag_flow_layout).childCount)
        val descs = row.findViewById<LinearLayout>(R.id.ll_desc_container)
        assertEquals(2, descs.childCount)
        // Lines keep their list order: index 1 holds the second string.
        assertEquals("第二行", (descs.getChildAt(1) as TextView).text.toString())
        // Spacing sits between the lines, not under the last one.
        assertEquals(row.resources.getDimensionPixelSize(R.dimen._8_dp),
            (descs.getChildAt(0).layoutParams as LinearLayout.LayoutParams).bottomMargin)
        // The last line has no bottom margin, so two lines carry one gap rather than two.
        assertEquals(0, (descs.getChildAt(1).layoutParams as LinearLayout.LayoutParams).bottomMargin)
        row.performClick()
        assertEquals(listOf(child), clicked)
    }

    @Test
    fun rowShowsItsItemAndATapHandsItOn() {
        val item = PrivilegeListResponse.Data.Item().apply {
            title = "高峰奖励"
            leftDesc = "每单加{5}元"
            rightDesc = "限时"
        }
        val clicked = mutableListOf<PrivilegeListResponse.Data.Item>()
        val adapter = MultiTypeAdapter()
        adapter.register(PrivilegeListResponse.Data.Item::class.java, PrivilegeItemViewBinder { clicked.add(it) })
        // These are the same steps as show(), written out inline. The row exists only after the
        // layout call below.
        adapter.items = Items(listOf(item))
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(RuntimeEnvironment.getApplication())
        list.adapter = adapter
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 1920) })
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        val row = list.getChildAt(0)
        assertEquals("高峰奖励", row.findViewById<TextView>(R.id.tv_title).text.toString())
        // The braces around the 5 are dropped from the shown text and the surrounding characters
        // are kept, so braced words are marked up rather than shown literally.
        assertEquals("每单加5元", row.findViewById<TextView>(R.id.tv_desc_left).text.toString())
        row.performClick()
        assertEquals(listOf(item), clicked)
    }
}
