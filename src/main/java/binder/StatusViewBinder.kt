/*
 * Binds one status item into a card in a multitype RecyclerView list. The card shows a title, an
 * HTML-highlighted line, an optional detail link with a more icon, one or two value entries and an
 * optional avatar header with a tinted background. onCreateViewHolder inflates the card and
 * records the layout's title size in the holder. onBindViewHolder fills every view on each bind,
 * reporting an exposure and wiring clicks to onItemClick. onItemClick opens the detail link and
 * reports the click.
 */
package binder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ColorConfig
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.tools.utils.ktx.parseColorOrDefault
import com.didi.sdk.foundation.tools.setGradientFromColors
import com.didi.sdk.foundation.tools.setSolidColor
import com.didi.sdk.tools.utils.TextUtil
import app.ralbera.StatusItemBinding
import me.drakeet.multitype.ItemViewBinder
import model.StatusModels
import fl.DriverListenTracker

/**
 * mContext is used both to look up the more-icon tint and as the context for opening links.
 */
class StatusViewBinder(private val mContext: Context) :
    ItemViewBinder<StatusModels.Item, StatusViewBinder.StatusViewHolder>() {
    override fun onBindViewHolder(holder: StatusViewHolder, item: StatusModels.Item) {
        let {
            // An exposure is reported on every bind, so a card that scrolls out and back in is
            // reported again.
            DriverListenTracker.trackExposure(
                0,
                item.code
            )
        }
        holder.binding.apply {
            tvTitle.text = item.title
            tvSubtitle.text = item.subtitle
            // The highlighted part of the text takes its color from the shared ColorConfig, not
            // from the item.
            tvHighlight.text =
                TextUtil.fromHtmlHighlighted(
                    item.detail?.highlightText,
                    ColorConfig.getInstance().highlightColor
                )
            tvDetail.apply {
                // The detail text is set even when it is hidden; only an empty or missing link
                // hides it.
                if (TextUtils.isEmpty(item.detail?.link)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
                text = item.detail?.text
            }
            ivIcon.load(item.detail?.iconUrl)
            // If the tint lookup throws, the failure is logged and ivMore keeps whatever tint it
            // had before.
            try {
                val colors = AppCompatResources.getColorStateList(mContext, R.color.main_color)
                ivMore.imageTintList = colors
            } catch (e: Exception) {
                AppLogger.logger().log("HighRefuseStatusViewBinder ivMore imageTintList failed")
                e.printStackTrace()
            }
            ivMore.apply {
                // Same rule as tvDetail, so the text and the arrow always appear or hide together.
                if (TextUtils.isEmpty(item.detail?.link)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
            // The listener is replaced on each bind so the lambda captures the current item, not
            // the one a recycled holder showed before.
            clickArea.setOnClickListener { view: View? ->
                onItemClick(
                    item,
                    view
                )
            }

            // Only sizes 1 and 2 show entries; a null list, an empty list or one with three
            // entries falls to else and hides both layouts.
            when (item.entries?.size) {
                1 -> {
                    layoutSingle.visibility = View.VISIBLE
                    layoutDouble.visibility = View.GONE
                    tvValue.text = item.entries!![0].value
                    tvLabel.text = item.entries!![0].label
                    tvHint.text = item.entries!![0].hint
                    tvTip.text = item.entries!![0].tip
                }
                2 -> {
                    layoutSingle.visibility = View.GONE
                    layoutDouble.visibility = View.VISIBLE
                    tvValue1.text = item.entries!![0].value
                    tvLabel1.text = item.entries!![0].label
                    tvHint1.text = item.entries!![0].hint
                    tvTip1.text = item.entries!![0].tip

                    tvValue2.text = item.entries!![1].value
                    tvLabel2.text = item.entries!![1].label
                    tvHint2.text = item.entries!![1].hint
                    tvTip2.text = item.entries!![1].tip
                }
                else -> {
                    layoutSingle.visibility = View.GONE
                    layoutDouble.visibility = View.GONE
                }
            }

            item.avatar?.apply {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                headImg.load(url)
                // A missing or unparsable color falls back to white, which takes the plain branch.
                val bgColor = color.parseColorOrDefault(Color.WHITE)
                if (bgColor == Color.WHITE) {
                    // -1 as an ARGB int is opaque white.
                    bgView.background = GradientDrawable().setSolidColor(-1)
                } else {
                    // The same radius goes to all four corners; e.g. bgColor 0xFF3366CC gives a
                    // top color of 0x203366CC.
                    val radius = getDimenPixelSize(R.dimen._12_dp)
                    // same color with its alpha lowered to 0x20, fading to white
                    bgView.background = GradientDrawable().setGradientFromColors(
                        bgColor and 0x20ffffff,
                        -1,
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        radius,
                        radius,
                        radius,
                        radius
                    )
                }
            } ?: run {
                // Without an avatar the card goes back to the plain look, as a recycled holder may
                // still show the previous item's avatar.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.titleSize)
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                headImg.load(null)
                bgView.background = null
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StatusViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        return StatusViewHolder(StatusItemBinding.inflate(inflater, parent, false))
    }

    /**
     * titleSize is read once, right after inflation and before any bind changes it, and is in
     * pixels, hence COMPLEX_UNIT_PX when it is restored.
     */
    class StatusViewHolder(val binding: StatusItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /** The title size of the layout, which an item without an avatar keeps. */
        val titleSize = binding.tvTitle.textSize
    }

    /**
     * The link opens only when it is non-empty, but the click is reported either way, with an
     * empty string when there is no detail text.
     */
    private fun onItemClick(item: StatusModels.Item, view: View?) {
        if (!TextUtils.isEmpty(item.detail?.link)) {
            item.detail?.link?.apply {
                HomePageNameResolver.getInstance().openUrl(mContext, this)
            }
        }

        DriverListenTracker.trackClick(
            0,
            item.code,
            item.detail?.text ?: ""
        )
    }
}
