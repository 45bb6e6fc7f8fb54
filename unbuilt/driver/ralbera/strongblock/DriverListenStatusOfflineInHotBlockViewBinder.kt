/*
 * Binds an OfflineHotBlockData.Block into a card in a multitype RecyclerView list, showing a
 * title, left and right locations with icons, a feature list and up to three recommendation
 * labels. The binder wraps the inflated card binding in a holder. Each bind rebuilds the dynamic
 * rows by clearing their LinearLayout containers and inflating child bindings into them. Tapping
 * the nav card text runs a fast-click guard, stops listening when the online state service reports
 * it is listening, notifies the constructor callback and reports the click. Feature icons that
 * carry bubble text open a guide popup under the icon and report their own click.
 */
package driver.ralbera.strongblock

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ralbera.ExtInfoItemBinding
import app.ralbera.LabelItemBinding
import app.ralbera.OfflineHotmapCardBinding

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.foundation.tools.parseColorOrDefault
import com.didi.sdk.foundation.tools.setGradientFromColors
import com.didi.sdk.tools.utils.DetectCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop

import me.drakeet.multitype.ItemViewBinder

import model.OfflineHotBlockData
import track.HotBlockTracker

/**
 * Item binder whose constructor callback receives 10 each time a nav card click stops an active
 * listening state.
 */
class DriverListenStatusOfflineInHotBlockViewBinder (private val callback: (Int) -> Unit) :
    ItemViewBinder<OfflineHotBlockData.Block, DriverListenStatusOfflineInHotBlockViewBinder.BlockViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BlockViewHolder {
        return BlockViewHolder(OfflineHotmapCardBinding.inflate(inflater, parent, false))
    }

    /**
     * A show event is reported on every bind, including when a recycled holder is rebound, so
     * scrolling back to a card reports it again.
     */
    override fun onBindViewHolder(holder: BlockViewHolder, item: OfflineHotBlockData.Block) {
        HotBlockTracker.reportShow(1,
            item.playType)
        val binding = holder.binding
        binding.titleText.text = item.title
        item.cardInfo?.apply {
            binding.locationText.text = leftLocation
            binding.locationLeftIcon.loadImage(leftIconUrl)
            binding.locationRightText.text = rightLocation
            binding.locationRightIcon.loadImage(rightIconUrl)
            // The nav card content, or an empty string when it is absent, is passed down so that
            // feature-icon clicks report the same text as the nav card.
            extInfoList?.apply {
                renderExtInfo(binding.llFeatures,
                    this,
                    item.playType, item.navCard?.content ?: "")
            }
            recommendLabels?.apply {
                renderLabels(binding.llLabels, this)
            }
        }

        binding.navCardContent.text = item.navCard?.content
        // Each bind replaces the previous listener, so a recycled holder always acts on the item
        // it currently shows.
        binding.navCardContent.setOnClickListener {
            handleItemClick(item, it)
        }

    }

    private fun renderLabels(parent: LinearLayout, recommendLabels: List<OfflineHotBlockData.Block.CardInfo.Label?>) {
        // Clearing first keeps labels from an earlier bind of a recycled holder from piling up.
        parent.removeAllViews()
        if (!recommendLabels.isNullOrEmpty()) {
            parent.visibility = View.VISIBLE
        } else {
            parent.visibility = View.GONE
            return
        }
        // The returns inside this inline forEachIndexed exit renderLabels itself, not just the
        // current element, so a null label ends rendering of every label after it.
        recommendLabels.forEachIndexed { index, item ->
            if (item == null) {
                return
            }
            //最多展示前三个标签
            if (index>2){
                return
            }
            val itemBinding = LabelItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            itemBinding.root.text = item.text
            itemBinding.root.setTextColor(
                parseColorOrDefault(item.textColor, R.color.color_666666)
            )
            // The background is a solid rounded shape: both gradient ends use the same color, and
            // all four corners use the 10 dp radius.
            val bgColor = parseColorOrDefault(item.bgColor, R.color.color_14666666)
            val radius = getDimenPixelSize(R.dimen._10_dp).toFloat()
            itemBinding.root.background =
                GradientDrawable().setGradientFromColors(
                    bgColor,
                    bgColor,
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    radius, radius, radius, radius
                )
            val lp = itemBinding.root.layoutParams as? ViewGroup.MarginLayoutParams
            // Only labels after the first get a 6 dp left gap, which spaces them apart without
            // indenting the row.
            if (index > 0) {
                lp?.leftMargin = getDimenPixelSize(R.dimen._6_dp)
                itemBinding.root.layoutParams = lp
            }
            parent.addView(itemBinding.root)
        }
    }

    private fun renderExtInfo(parent: LinearLayout, extInfoList: List<OfflineHotBlockData.Block.CardInfo.ExtInfo?>, subType: Int, text: String) {
        parent.removeAllViews()

        if (extInfoList.isNullOrEmpty()) {
            parent.visibility = View.GONE
        } else {
            parent.visibility = View.VISIBLE
        }
        // As in renderLabels, a null entry returns from renderExtInfo, which drops that row and
        // every later row.
        extInfoList.forEachIndexed { index, item ->
            if (item == null) {
                return
            }
            val itemBinding = ExtInfoItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )

            itemBinding.featureText.text = item.name
            // The desc text and color are set only when desc is non-empty; otherwise subText keeps
            // whatever the inflated layout defines.
            if (!TextUtil.isEmpty(item.desc)) {
                itemBinding.subText.text = item.desc
                itemBinding.subText.setTextColor(
                    parseColorOrDefault(item.descColor, R.color.color_666666)
                )
            }
            // The icon shows only when bubbleText is present, because its click opens a popup with
            // that text; an iconUrl alone does not make it visible.
            if (item.bubbleText.isNullOrEmpty()) {
                itemBinding.ivIcon.visibility = View.GONE
            } else {
                itemBinding.ivIcon.visibility = View.VISIBLE
                itemBinding.ivIcon.loadImage(item.iconUrl)
                itemBinding.ivIcon.setOnClickListener {
                    val url = item.bubbleText
                    showGuidePop(url, it)
                    HotBlockTracker.reportClick(1, subType,
                        text)
                }
            }
            val lp = itemBinding.root.layoutParams as? ViewGroup.MarginLayoutParams
            // Rows after the first get a 4 dp top gap, and the same params are passed to addView
            // so that the margin takes effect.
            if (index > 0 && lp != null) {
                lp.topMargin = getDimenPixelSize(R.dimen._4_dp)
            }
            parent.addView(itemBinding.root, lp)
        }
    }

    private fun showGuidePop(bubbleText: String?, anchorView: View) {
        // Null or empty text shows no popup.
        if (TextUtil.isEmpty(bubbleText)) return
        val loc = IntArray(2)
        // The anchor's on-screen x position is passed as the last argument of show, together with
        // a zero offset and a 6 dp offset.
        anchorView.getLocationOnScreen(loc)
        val builder = GuidePop.Builder()
            .setContent(bubbleText)
            .setCancelable(true)
            .setMaxWidth(getDimenPixelSize(R.dimen._198_dp))
            .setShowArrow(true)
            .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setArrowOffset(0)
        builder.build(anchorView.context)
            .show(anchorView, 0, getDimenPixelSize(R.dimen.__6_dp), loc[0])
    }


    private fun handleItemClick(item: OfflineHotBlockData.Block, view: View) {
        // Rapid repeat taps are dropped before any state change or report.
        if (DetectCallback.isFastClick()) {
            return
        }
        //离线状态下点击，如果在听单中需要先停止听单
        if (OnlineStateBusinessService.getInstance().isListening()) {
            OnlineStateBusinessService.getInstance()
                .stopListening()
            // The callback fires only when listening was actually stopped, not on every click.
            callback(10)
        }
        val playType = item.playType
        // The nav card content is reported as the order id, and it is empty when the nav card or
        // its content is null.
        val orderId = item.navCard?.content ?: ""

        HotBlockTracker.reportClick(1,
            playType, orderId)
    }


    /**
     * Holds the card binding so onBindViewHolder can reach the views directly.
     */
    class BlockViewHolder(val binding: OfflineHotmapCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
