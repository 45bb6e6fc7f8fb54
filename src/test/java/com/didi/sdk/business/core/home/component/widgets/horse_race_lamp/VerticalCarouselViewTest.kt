/*
 * Puts the home carousel in a bare activity with two items and checks what it shows and what it
 * reports as it turns. The main looper's clock only moves when the test moves it, so the slide
 * happens only when the test idles the looper. tearDown stops the carousel so that no timer
 * outlives the test.
 */
package com.didi.sdk.business.core.home.component.widgets.horse_race_lamp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home's carousel shows its first item, slides to the next after its interval, and a tap reports the item on screen. */
@RunWith(RobolectricTestRunner::class)
class VerticalCarouselViewTest {
    private var view: VerticalCarouselView? = null

    @After
    fun tearDown() {
        view?.stopCarousel()
    }

    /**
     * Builds one carousel item; the first item passes a null jumpUrl.
     */
    private fun item(title: String, content: String, url: String?) = HomeRewardInfo.RewardData.Item().apply {
        this.title = title
        this.content = content
        this.jumpUrl = url
    }

    @Test
    fun showsItemsInTurnAndReportsTheOneOnScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val carousel = VerticalCarouselView(activity)
        view = carousel
        activity.setContentView(carousel)
        val first = item("奖励", "完成{3}单得奖励", null)
        val second = item("活动", "今晚加价", "https://page.example/act")
        carousel.setData(listOf(first, second))
        val clicked = mutableListOf<HomeRewardInfo.RewardData.Item>()
        carousel.setOnItemClickListener { clicked.add(it) }

        val content = carousel.findViewById<TextView>(R.id.content_view)
        // The braces around the number are dropped from the content shown.
        assertEquals("完成3单得奖励", content.text.toString())
        // The arrow is hidden for the first item, which has no jump URL, and shown for the second,
        // which has one.
        assertEquals(View.INVISIBLE, carousel.findViewById<View>(R.id.arrow_icon).visibility)
        carousel.getChildAt(0).performClick()
        assertEquals(listOf(first), clicked)

        // 5600 ms must land after one turn but before the next, because with two items a second
        // turn would bring the first item back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600))
        assertEquals("今晚加价", content.text.toString())
        assertEquals("活动", carousel.findViewById<TextView>(R.id.title_view).text.toString())
        assertEquals(View.VISIBLE, carousel.findViewById<View>(R.id.arrow_icon).visibility)
        // The click goes to the same child as before, but it now reports the item that is on
        // screen.
        carousel.getChildAt(0).performClick()
        assertEquals(second, clicked.last())
    }
}
