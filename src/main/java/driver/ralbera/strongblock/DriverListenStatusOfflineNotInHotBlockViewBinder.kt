/*
 * Binds one region item of a driver listen-status list into an offline card: texts, an icon, a
 * feature list, up to three colored labels and a navigation button. onBindViewHolder does all the
 * work. It stops early when the item has no detail, records an exposure, then hands the lists to
 * bindExtInfo and bindLabels. Each helper clears its LinearLayout and rebuilds it when its list is
 * present. A tap on the navigation view sends the region's coordinates and name to the constructor
 * callback, and a tap on a feature icon opens a GuidePop anchored to that icon.
 */
package driver.ralbera.strongblock

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ralbera.ExtInfoBinding
import app.ralbera.ItemDriverListenOfflineBinding
import app.ralbera.LabelBinding
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.getDimenPixelSize
import com.didi.sdk.foundation.tools.parseColorOrDefault
import com.didi.sdk.foundation.tools.setGradientFromColors
import com.didi.sdk.tools.utils.DetectCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop
import me.drakeet.multitype.ItemViewBinder
import model.DriverListenStatusModel
import fl.DriverListenTracker

/**
 * The callback receives the navigation target and a map type, and this binder always passes 11 as
 * the map type.
 */
class DriverListenStatusOfflineNotInHotBlockViewBinder(
    private val callback: (navInfo: MapServiceProvider.NavInfo, mapType: Int) -> Unit
) : ItemViewBinder<DriverListenStatusModel.Item, DriverListenStatusOfflineNotInHotBlockViewBinder.BinderViewHolder>() {

    class BinderViewHolder(val binding: ItemDriverListenOfflineBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        val binding = ItemDriverListenOfflineBinding.inflate(inflater, parent, false)
        return BinderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BinderViewHolder, item: DriverListenStatusModel.Item) {
        // An item without detail binds nothing and records no exposure.
        val regionDetail = item.detail ?: return

        DriverListenTracker.trackExposure(1, item.id)

        // Built before the listener is set, so the click lambda captures this item's coordinates
        // and name.
        val navInfo = MapServiceProvider.NavInfo(
            regionDetail.latitude,
            regionDetail.longitude,
            regionDetail.name
        )

        with(holder.binding) {
            titleText.text = item.title
            subtitleText.text = regionDetail.subtitle
            addressText.text = regionDetail.address
            nameText.text = regionDetail.name
            locationTvIcon.loadImage(regionDetail.iconUrl)

            // When either list is null its helper is not called, and that layout keeps its current
            // children and visibility.
            regionDetail.extInfoList?.let {
                bindExtInfo(llFeatures, it)
            }
            regionDetail.labels?.let {
                bindLabels(llLabels, it)
            }

            bubbleText.text = item.bubble?.text
            extraText.text = item.extraText

            navView.setOnClickListener {
                // Taps are ignored while DetectCallback reports a run in progress. Otherwise the
                // online-state service is told first, then the callback runs, then the click is
                // tracked with the bubble text, or an empty string when there is no bubble.
                if (!DetectCallback.isRunning()) {
                    OnlineStateBusinessService.getInstance().onStartNavigation()
                    callback(navInfo, 11)
                    DriverListenTracker.trackClick(
                        1,
                        item.id,
                        item.bubble?.text ?: ""
                    )
                }
            }
        }
    }

    private fun bindExtInfo(layout: LinearLayout, extInfos: List<DriverListenStatusModel.Item.RegionDetail.ExtInfo?>) {
        layout.removeAllViews()
        if (extInfos.isEmpty()) {
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.VISIBLE

        // The return on a null entry leaves bindExtInfo entirely, not just this iteration, so [A,
        // null, B] shows only A.
        extInfos.forEachIndexed { index, item ->
            item ?: return
            val extInfoBinding = ExtInfoBinding.inflate(LayoutInflater.from(layout.context), layout, false)
            extInfoBinding.featureText.text = item.title
            // An empty value leaves the inflated value text as is. Otherwise its color is parsed
            // with color_666666 as the default.
            if (!TextUtil.isNullOrEmpty(item.value)) {
                extInfoBinding.valueText.text = item.value
                extInfoBinding.valueText.setTextColor(parseColorOrDefault(item.valueColor, R.color.color_666666))
            }
            // The icon is shown and clickable only when a tip exists. The tip text then becomes
            // the popup content.
            if (!item.tip.isNullOrEmpty()) {
                extInfoBinding.ivIcon.visibility = View.VISIBLE
                extInfoBinding.ivIcon.loadImage(item.iconUrl)
                extInfoBinding.ivIcon.setOnClickListener {
                    this.showGuidePop(item.tip, extInfoBinding.ivIcon)
                }
            } else {
                extInfoBinding.ivIcon.visibility = View.GONE
            }

            val lp: ViewGroup.MarginLayoutParams? = extInfoBinding.root.layoutParams?.let { it as? ViewGroup.MarginLayoutParams }
            // Only rows after the first get the 4dp top margin, so the first row stays flush with
            // the top of the layout.
            if (index > 0 && lp != null) {
                lp.topMargin = getDimenPixelSize(R.dimen._4_dp)
            }
            layout.addView(extInfoBinding.root, lp)
        }
    }

    private fun bindLabels(layout: LinearLayout, labels: List<DriverListenStatusModel.Item.RegionDetail.Label?>) {
        layout.removeAllViews()
        if (labels.isEmpty()) {
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.VISIBLE

        labels.forEachIndexed { index, label ->
            label ?: return
            // Only the first three labels are shown.
            if (index > 2) {
                return
            }
            val binding = LabelBinding.inflate(LayoutInflater.from(layout.context), layout, false)
            binding.root.text = label.text
            binding.root.setTextColor(parseColorOrDefault(label.textColor, R.color.color_666666))
            // Both gradient ends use the same color, which gives a flat fill with all four corners
            // rounded by 10dp.
            val bgColor = parseColorOrDefault(label.backgroundColor, R.color.color_14666666)
            val radius = getDimenPixelSize(R.dimen._10_dp).toFloat()
            binding.root.background = GradientDrawable().setGradientFromColors(
                bgColor,
                bgColor,
                GradientDrawable.Orientation.LEFT_RIGHT,
                radius,
                radius,
                radius,
                radius
            )
            val lp: ViewGroup.MarginLayoutParams? = binding.root.layoutParams?.let { it as? ViewGroup.MarginLayoutParams }
            // Only labels after the first get a 6dp left margin, which spaces them apart
            // horizontally.
            if (index > 0) {
                lp?.leftMargin = getDimenPixelSize(R.dimen._6_dp)
                binding.root.layoutParams = lp
            }
            layout.addView(binding.root)
        }
    }

    private fun showGuidePop(bubbleText: String, anchorView: View) {
        // An empty tip returns before any popup is built.
        if (TextUtil.isNullOrEmpty(bubbleText)) {
            return
        }
        val location = IntArray(2)
        // The anchor's on-screen x coordinate is passed to show together with 0 and the __6_dp
        // size.
        anchorView.getLocationOnScreen(location)
        val guidePop = GuidePop.Builder()
            .display(bubbleText)
            .arrowIsShow(true)
            .maxWidth(getDimenPixelSize(R.dimen._198_dp))
            .cancelable(true)
            .gravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            .marginLeft(0)
        guidePop
            .build(anchorView.context)
            .show(
                anchorView,
                0,
                getDimenPixelSize(R.dimen.__6_dp),
                location[0]
            )
    }
}
