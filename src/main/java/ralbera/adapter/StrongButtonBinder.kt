/*
 * Binds a StateModel.Content item into a StrongButtonBinding row, as SolidButtonBinder does, with
 * a different look. The subtitle goes through TextUtil.fromHtmlHighlighted with the highlight
 * colour from ColorConfig instead of being set as plain text. The button uses dark text on a
 * stroke background. A click navigates only when the url is non-empty, and a click is recorded
 * every time. Each bind records a view through DriverListenTracker.
 */
package ralbera.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.api.ColorConfig
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.TextUtil
import dl.StateModel
import app.ralbera.StrongButtonBinding
import fl.DriverListenTracker
import me.drakeet.multitype.ItemViewBinder

class StrongButtonBinder(private val mContext: Context) : ItemViewBinder<StateModel.Content, StrongButtonBinder.Holder>() {

    override fun onBindViewHolder(holder: Holder, item: StateModel.Content) {
        DriverListenTracker.trackView(1, item.code)
        val binding = holder.binding
        binding.txTitle.text = item.title
        // The subtitle is passed with the shared highlight colour to TextUtil.fromHtmlHighlighted,
        // so it is not shown as raw text as in SolidButtonBinder.
        binding.txContent.text = TextUtil.fromHtmlHighlighted(item.subtitle, ColorConfig.getInstance().highlightColor)

        if (!TextUtils.isEmpty(item.action?.text)) {
            val btn = binding.btSetting
            btn.visibility = View.VISIBLE
            btn.setTextColor(btn.resources.getColor(R.color.color_333333))
            btn.text = item.action?.text

            btn.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_stroke_button)
            // The listener is replaced on each bind so that it captures the item now bound, not
            // one bound earlier to this recycled holder.
            btn.setOnClickListener { v ->
                onButtonClick(item,v)
            }
        } else {
            // This reset keeps a recycled holder from showing a button left over from a previous
            // item.
            binding.btSetting.visibility = View.GONE
        }
    }

    private fun onButtonClick(item: StateModel.Content,v : View) {
        // An empty url is skipped here as well as a null one, so "" never reaches navigate; the
        // click is still tracked either way.
        if (!item.action?.url.isNullOrEmpty()) {
            item.action?.url?.let { HomePageNameResolver.instance().navigate(mContext, it) }
        }
        DriverListenTracker.trackClick(1, item.code, item.action?.text ?: "")
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val binding = StrongButtonBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    class Holder(val binding: StrongButtonBinding) : RecyclerView.ViewHolder(binding.root)

}
