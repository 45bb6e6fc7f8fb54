/*
 * Shows reward items one at a time in a vertical ticker. Items arrive through setData, or through
 * setDataInfo, which converts index items first; they are copied into carouselData, and
 * updateCurrentItem draws the entry at currentPosition. With more than one item, startCarousel
 * posts carouselRunnable. Each tick calls animateToNext and posts the runnable again until
 * isPlaying is cleared. animateToNext slides itemContainer up, swaps in the next item when that
 * slide ends, then slides it back in from below. bindRewardStyle and setColor set the palette and
 * isShow, which updateCurrentItem uses when it next runs.
 */
package com.didi.sdk.business.core.home.component.widgets.horse_race_lamp

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.foundation.tools.colorOrDefault
import com.didi.sdk.foundation.tools.dpToPx
import com.didi.sdk.foundation.tools.setGradientFromColors
import com.didi.sdk.tools.utils.TextUtil

import iu.CollectionUtils

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import yh.VerticalCarouselBinding

class VerticalCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become this view's children and
     * every binding field refers to them.
     */
    private val binding = VerticalCarouselBinding.inflate(LayoutInflater.from(context), this, true)

    // 使用线程安全集合
    private val carouselData = CopyOnWriteArrayList<HomeRewardInfo.RewardData.Item>()
    /**
     * Index of the item on screen. setData and restartCarousel set it to 0, updateCurrentItem
     * resets it when out of range, and animateToNext wraps it with a modulo.
     */
    private var currentPosition = 0
    /**
     * Set only by startCarousel. It is cleared by stopCarousel, or by the runnable when there is
     * one item or none left to rotate.
     */
    private var isPlaying = false

    // 默认配置
    private var carouselDuration = 5 * 1000L
    /**
     * Both values are in milliseconds and match the fallbacks used in init: 5 seconds between
     * switches and 200 ms per slide.
     */
    private var animationDuration = 200L // 动画时长(ms)

    // 动画管理
    private var currentExitAnim: ObjectAnimator? = null
    private var currentEnterAnim: ObjectAnimator? = null


    /**
     * Loops by posting itself again. When playback stops or the list falls to one item, it clears
     * isPlaying and does not post again, which ends the loop.
     */
    private val carouselRunnable = object : Runnable {
        override fun run() {
            if (isPlaying && carouselData.size > 1) {
                animateToNext()
                // The delay is counted from the start of the exit slide. With 5000 ms and two 200
                // ms slides, each new item sits still for about 4600 ms.
                this@VerticalCarouselView.postDelayed(this, carouselDuration)
            } else {
                isPlaying = false
            }
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerticalCarouselView)
        // The XML value is read as seconds and turned into milliseconds, so 3 gives 3000 ms.
        // animationDuration is read as milliseconds directly.
        carouselDuration = a.getInteger(R.styleable.VerticalCarouselView_carouselDuration, 5) * 1000L
        animationDuration = a.getInteger(R.styleable.VerticalCarouselView_animationDuration, 200).toLong()
        a.recycle()
        // The arrow stays hidden until an item with a jumpUrl is drawn.
        hideArrowIcon()
    }

    /**
     * 应用资源位样式
     */
    fun bindRewardStyle(info: HomeRewardInfo.RewardData.Style?,isShow: Boolean) {
        if (info == null) return
        // This is stored only; the indicator changes the next time updateCurrentItem runs.
        this.isShow = isShow
        binding.titleView.setTextColor(colorOrDefault(info.titleColor,
            R.color.black
        ))
        binding.contentView.setTextColor(
            colorOrDefault(info.contentColor, R.color.color_FE2D21))
        // Puts a 10dp radius on all four corners of the background gradient.
        applyBackground(binding.hhHomeVerticalCarouselBg,info,10f)
        binding.titleView.setTextSize(13f)
        binding.titleView.setTypeface(binding.titleView.typeface, Typeface.BOLD)
        // An image is replaced only when a non-empty URL is given; otherwise the current image
        // stays.
        if(info.rightBackgroundIcon!=null&&!TextUtil.isEmptyText(info.rightBackgroundIcon)){
            binding.hhHomeVerticalCarouselRightImg.setImageUrl(info.rightBackgroundIcon)
        }
        if(info.titleBackgroundIcon!=null&&!TextUtil.isEmptyText(info.titleBackgroundIcon)){
            binding.hhHomeVerticalCarouselImg.setImageUrl(info.titleBackgroundIcon)
        }
        // The arrow tint is a fixed red, whatever the style supplies.
        binding.arrowIcon.setColorFilter(
            ContextCompat.getColor(context, R.color.color_FE2D21),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * 统一背景样式设置
     */
    fun applyBackground(targetView: View, colorData: HomeRewardInfo.RewardData.Style?, radius: Float) {
        // A null style or missing colors fall back to a white-to-light-red gradient, drawn left to
        // right.
        val startColor = colorOrDefault(colorData?.backgroundColorStart, R.color.white)
        val endColor = colorOrDefault(colorData?.backgroundColorEnd, R.color.color_FFE7E4)
        targetView.background = setGradientFromColors(
            GradientDrawable(),
            startColor,
            endColor,
            GradientDrawable.Orientation.LEFT_RIGHT,
            dpToPx(radius),
            dpToPx(radius),
            dpToPx(radius),
            dpToPx(radius)
        )
        // Invalidates and lays out this carousel, not targetView, although targetView is the view
        // that got the new background.
        invalidate()
        requestLayout()

    }

    /**
     * 更新当前显示项(根据currentPosition)
     */
    private fun updateCurrentItem() {
        // Covers an empty list and an index past the end, for example after the list shrank. The
        // position goes back to 0 and the view is blanked.
        if (CollectionUtils.isEmpty(carouselData) || currentPosition >= carouselData.size) {
            currentPosition = 0 // 重置位置
            binding.titleView.text = ""
            binding.contentView.text = ""
            binding.arrowIcon.visibility = View.INVISIBLE
            binding.iconImage.visibility = View.GONE
            return
        }

        val currentItem = carouselData[currentPosition]

        // 更新标题
        if (!currentItem.title.isNullOrEmpty()) {
            // The title background image is shown and hidden together with the title text.
            binding.hhHomeVerticalCarouselImg.visibility = View.VISIBLE
            binding.titleView.visibility = View.VISIBLE
            binding.titleView.text = currentItem.title
            // The indicator appears only when the item has a title and isShow is true.
            if(isShow){
                binding.indicatorView.visibility = View.VISIBLE
            }else{
                binding.indicatorView.visibility = View.GONE
            }
        } else {
            binding.hhHomeVerticalCarouselImg.visibility = View.GONE
            binding.titleView.visibility = View.GONE
            binding.titleView.text = ""
            binding.indicatorView.visibility = View.GONE
        }

        // 更新图标
        if (!currentItem.icon.isNullOrEmpty()) {
            binding.iconImage.visibility = View.VISIBLE
            // Glide loads the icon into iconImage, with the request tied to this view's context.
            Glide.with(context).load(currentItem.icon).into(binding.iconImage)
        } else {
            binding.iconImage.visibility = View.GONE
        }

        // 更新内容
        if (!currentItem.content.isNullOrEmpty()) {
            // The content text is highlighted in the item's color, or in red when the item gives
            // no color.
            binding.contentView.text = TextUtil.applyHighlightColor(
                currentItem.content,
                colorOrDefault(currentItem.highlightedTextColor, R.color.color_FE2D21)
            )
        }else{
            binding.contentView.text = ""
        }

        // INVISIBLE keeps the arrow's space, so the layout does not shift between items with and
        // without a link.
        binding.arrowIcon.visibility = if(currentItem.jumpUrl.isNullOrEmpty())View.INVISIBLE else View.VISIBLE

    }


    /**
     * 隐藏箭头图标
     */
    private fun hideArrowIcon() {
        binding.arrowIcon.visibility = View.INVISIBLE
    }

    /**
     * 开始轮播
     */
    private fun startCarousel() {
        // Returns early when already playing, so the runnable is never posted twice.
        if (CollectionUtils.isEmpty(carouselData) || carouselData.size <= 1 || isPlaying) {
            return
        }
        isPlaying = true
        // The first switch happens after one full interval, not straight away.
        postDelayed(carouselRunnable, carouselDuration)
    }

    /**
     * 动画过渡到下一条
     */
    private fun animateToNext() {
        // A negative position is treated like an empty list, and playback stops.
        if (CollectionUtils.isEmpty(carouselData) || currentPosition < 0) {
            stopCarousel()
            return
        }

        if (currentPosition >= carouselData.size) {
            currentPosition = 0
        }

        // Wraps around. With three items, position 2 moves to 0.
        val nextPosition = (currentPosition + 1) % carouselData.size
        // The height is read when the slide starts. If the container has not been laid out yet, it
        // is 0, so nothing moves but the content still changes.
        val heightPx = binding.itemContainer.height.toFloat()

        // 退出动画(向上滚动)
        val exitAnim = ObjectAnimator.ofFloat(
            binding.itemContainer,
            View.TRANSLATION_Y,
            0f,
            -heightPx
        ).apply {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
        }

        exitAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The position and content change only once the exit slide ends, so during that
                // slide the old item is shown and a click reports the old item.
                currentPosition = nextPosition
                updateCurrentItem()

                // 进入动画(从下方滚动到原位)
                val enterAnim = ObjectAnimator.ofFloat(
                    binding.itemContainer,
                    View.TRANSLATION_Y,
                    heightPx,
                    0f
                ).apply {
                    duration = animationDuration
                    interpolator = AccelerateDecelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {}

                        override fun onAnimationCancel(animation: Animator) {
                            // Clears the reference when this slide is cancelled.
                            currentEnterAnim = null
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
                enterAnim.start()
                currentEnterAnim = enterAnim
            }

            // Clears the reference when this slide is cancelled.
            override fun onAnimationCancel(animation: Animator) {
                currentExitAnim = null
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Kept so that cancelAnimations can stop this slide.
        currentExitAnim = exitAnim
        exitAnim.start()
    }

    /**
     * 重新开始轮播
     */
    fun restartCarousel() {
        // Does nothing while the view is not VISIBLE or when there is one item or none, since
        // there is nothing to rotate.
        if (visibility != View.VISIBLE || carouselData.size <= 1) return

        // 重置容器位置
        binding.itemContainer.translationY = 0f

        // 重置到第一条
        currentPosition = 0
        updateCurrentItem()

        // 重新开始轮播
        startCarousel()
    }

    /**
     * 停止轮播
     */
    fun stopCarousel() {
        // The flag is cleared first, so a runnable that is already running does not post itself
        // again.
        isPlaying = false
        cancelAnimations()
        // Removes the pending tick. The runnable is posted on this view, so removing it here drops
        // it.
        removeCallbacks(carouselRunnable)
    }

    /**
     * 取消所有动画
     */
    private fun cancelAnimations() {
        // 清除视图动画
        clearAnimation()

        // 取消正在运行的动画
        currentExitAnim?.takeIf { it.isRunning }?.cancel()
        // Only animators that are still running are cancelled; both references are then cleared
        // either way.
        currentEnterAnim?.takeIf { it.isRunning }?.cancel()

        // 清除引用
        currentExitAnim = null
        currentEnterAnim = null
    }

    /**
     * 设置轮播时长
     * @param seconds 秒
     */
    fun setCarouselDuration(seconds: Int) {
        // Converts seconds to milliseconds, so 2 becomes 2000.
        carouselDuration = seconds * 1000L
        // Stopping clears isPlaying, so startCarousel passes its guard and posts a new tick with
        // the new interval.
        if (isPlaying) {
            stopCarousel()
            startCarousel()
        }
    }


    /**
     * 设置颜色
     */
    fun setColor(isShow: Boolean) {
        // Applies a fixed brown and black palette and hides both background images instead of
        // using server styles.
        this.isShow = isShow
        binding.titleView.setTextColor(
            ContextCompat.getColor(context, R.color.color_683920)
        )
        binding.contentView.setTextColor(
            ContextCompat.getColor(context, R.color.black)
        )
        binding.contentView.setTypeface(binding.contentView.typeface, Typeface.BOLD)
        binding.titleView.setTextSize(12f)
        binding.hhHomeVerticalCarouselRightImg.visibility = View.GONE
        binding.hhHomeVerticalCarouselImg.visibility = View.GONE
        binding.arrowIcon.setColorFilter(
            ContextCompat.getColor(context, R.color.color_683920),
            PorterDuff.Mode.SRC_IN
        )
    }
    /**
     * Read by updateCurrentItem to decide whether the indicator shows next to a title.
     */
    private var isShow = false
    /**
     * 设置轮播数据
     */
    fun setData(data: List<HomeRewardInfo.RewardData.Item>) {
        // Stops first, so a tick or slide left over from the old list never runs on the new one.
        stopCarousel()
        carouselData.clear()
        // Copies the elements, so later changes to the caller's list are not seen here.
        carouselData += data
        currentPosition = 0
        updateCurrentItem()

        // 启动轮播
        if (carouselData.size > 1) {
            startCarousel()
        }
    }

    fun setDataInfo(data: ArrayList<HomeDIndexResponse.IndexData.IndexItem>){
        // Maps each index item field by field, with url becoming jumpUrl and urlType becoming its
        // string form, then hands the list to setData.
        val vec = ArrayList<HomeRewardInfo.RewardData.Item>(data.size)
        data.forEach {
            val item = HomeRewardInfo.RewardData.Item().apply {
                title = it.title
                content = it.content
                jumpUrl = it.url
                highlightedTextColor = it.highlightedTextColor
                icon = it.icon
                jumpUrlType = it.urlType.toString()
            }
            vec.add(item)
        }
        setData(vec)
    }

    /**
     * 点击监听
     */
    fun setOnItemClickListener(listener: (item: HomeRewardInfo.RewardData.Item) -> Unit) {
        // The listener is on the whole root view and receives the item at currentPosition when the
        // view is clicked.
        binding.root.setOnClickListener {
            // With an empty list, clicks are ignored.
            if (!CollectionUtils.isEmpty(carouselData)) {
                listener(carouselData[currentPosition])
            }
        }
    }
}
