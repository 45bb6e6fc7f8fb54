/*
 * Renders a state-detection content item as a row with a title, a subtitle and a filled white-text
 * action button, inside a multitype RecyclerView adapter. The adapter calls onCreateViewHolder to
 * inflate the view binding, then onBindViewHolder to fill it. Each bind records a show event and
 * wires the button to report tool data and to record a click carrying the item's id and action
 * label.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ralbera.StrongButtonBinding
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.ToolsUtils
import me.drakeet.multitype.ItemViewBinder
import model.StateDetectionItem.Content
import tracker.DriverListenTracker

class StrongButtonItemBinder : ItemViewBinder<Content, StrongButtonItemBinder.DebugItemViewHolder>() {


    override fun onBindViewHolder(holder: DebugItemViewHolder, item: Content) {
        // This runs on every bind, so a row that is rebound after scrolling is tracked as shown
        // again.
        DriverListenTracker.trackShow(1, item.id)
        holder.binding.let {
            it.titleText.text = item.title
            it.subtitleText.text = item.subtitle
            it.button.visibility = View.VISIBLE
            it.button.setTextColor(it.button.resources.getColor(R.color.white))
            // A null action leaves the button visible but with no text.
            it.button.text = item.action?.label
            it.button.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)

            // 点击事件
            it.button.setOnClickListener { view -> onItemClick(item, view) }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DebugItemViewHolder {
        val binding = StrongButtonBinding.inflate(inflater, parent, false)
        return DebugItemViewHolder(binding)
    }

    class DebugItemViewHolder(val binding: StrongButtonBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {

        private fun onItemClick(item: Content, view: View) {
            ToolsUtils.report(BusinessApi.get().appContext, null)
            // 传入按钮点击行为上报id
            DriverListenTracker.trackClick(1, item.id, item.action?.label ?: "")
        }
    }
}
