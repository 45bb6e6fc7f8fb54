/*
 * Fills one list row of a multitype RecyclerView list from a StateModel.Content item.
 * onCreateViewHolder inflates a StrongButtonBinding layout and wraps it in Holder.
 * onBindViewHolder sets the title and subtitle as plain text and records a view. It shows a
 * white-text solid button only when the action has text. Tapping the button navigates to the
 * action url and records a click.
 */
package ralbera.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.HomePageNameResolver
import com.didi.sdk.business.core.statedetection.R
import dl.StateModel
import app.ralbera.StrongButtonBinding
import fl.DriverListenTracker
import me.drakeet.multitype.ItemViewBinder

class SolidButtonBinder(private val mContext: Context) : ItemViewBinder<StateModel.Content, SolidButtonBinder.Holder>() {


    override fun onBindViewHolder(holder: Holder, item: StateModel.Content) {
        // This runs on every bind, so a row that is recycled and bound again is counted again.
        DriverListenTracker.trackView(1, item.code)

        val binding = holder.binding
        binding.txTitle.text = item.title
        binding.txContent.text =  item.subtitle
        // TextUtils.isEmpty is true for null, so a missing action or missing action text hides the
        // button.
        if (!TextUtils.isEmpty(item.action?.text)) {
            val btn = binding.btSetting
            btn.visibility = View.VISIBLE
            btn.setTextColor(btn.resources.getColor(R.color.white))
            btn.text = item.action?.text
            btn.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
            btn.setOnClickListener { v ->
                onButtonClick(item,v)
            }
        } else {
             // The button must be hidden explicitly because a recycled holder may still show the
             // button from an earlier item.
             binding.btSetting.visibility = View.GONE
        }
    }

    private fun onButtonClick(item: StateModel.Content,v : View) {
        // A null url skips navigation, but the click below is still tracked, with "" when the
        // action text is missing.
        item.action?.url?.let { HomePageNameResolver.instance().navigate(mContext, it) }
        DriverListenTracker.trackClick(1, item.code, item.action?.text ?: "")
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val binding = StrongButtonBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    class Holder(val binding: StrongButtonBinding) : RecyclerView.ViewHolder(binding.root)

}
