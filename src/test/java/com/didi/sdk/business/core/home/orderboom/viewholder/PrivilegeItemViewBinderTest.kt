package com.didi.sdk.business.core.home.orderboom.viewholder

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A privilege row shows its item with the braced words picked out, and a tap hands the item on. */
@RunWith(RobolectricTestRunner::class)
class PrivilegeItemViewBinderTest {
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
        assertEquals("每单加5元", row.findViewById<TextView>(R.id.tv_desc_left).text.toString())
        row.performClick()
        assertEquals(listOf(item), clicked)
    }
}
