/*
 * Binds each StateDetectModel.Item into a row with its title, formatted amount and a tappable
 * detail text. A tap stores the row position as pending and registers one visibility listener with
 * CysaNixProxy. When onActivityShown fires, the listener consumes that position, shows a success
 * toast and passes the position to callback.
 */
package nl

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ralbera.ItemStateDetectBinding
import cysanix.CysaNix
import cysanix.CysaNixProxy
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.view.toast.ToastUtil
import com.didi.sdk.tools.utils.DetectCallback
import com.didi.sdk.tools.utils.TextUtil
import dl.StateDetectModel
import fl.DriverListenTracker
import me.drakeet.multitype.ItemViewBinder

class StateDetectAdapter(val callback: (jumpSubPageIndex: Int) -> Unit) : ItemViewBinder<StateDetectModel.Item, StateDetectAdapter.StateViewHolder>() {
    // Waits until the assistant window is shown, then confirms with a toast and reports the position
    private fun detectState(position: Int) {
        pendingPosition = position
        // The flag keeps repeated taps from registering the same listener more than once on this
        // adapter instance.
        if (!listenerAdded) {
            CysaNixProxy.getInstance().addListener(visibilityListener)
            listenerAdded = true
        }
    }

    /**
     * Null means no tap is waiting. A second tap before the shown event overwrites the first.
     */
    private var pendingPosition: Int? = null
    private var listenerAdded = false
    private val visibilityListener = object : CysaNix.VisibilityListener {
        override fun onActivityShown(activity: Activity?) {
            // Shown events with no pending tap are ignored. Clearing the position first means one
            // tap produces at most one callback.
            val position = pendingPosition ?: return
            pendingPosition = null
            ToastUtil.showSuccessToastRes(R.string.hh_state_detection_new_state_detect_message_notify_success)
            // Reports the position from the most recent tap.
            callback(position)
        }

        override fun onActivityHidden(activity: Activity?) {
        }
    }

    override fun onBindViewHolder(
        holder: StateViewHolder,
        item: StateDetectModel.Item
    ) {
        // This runs on every bind, so a row scrolled back into view logs exposure again.
        DriverListenTracker.trackExposure(0, item.stateType)
        holder.binding.run {
            title.text = item.title
            amount.text = TextUtil.formatAmount(item.amount, BusinessApi.getInstance().getStrongColor())
            detail.text = item.detail?.text
            detail.setOnClickListener {
                if (!DetectCallback.isFastClick()) {
                    // The position is read at click time, not bind time, so it follows rows that
                    // have moved since binding.
                    val position = holder.adapterPosition
                    detectState(position)
                    // A null detail is logged as an empty string.
                    DriverListenTracker.trackClick(0, item.stateType, item.detail?.text ?: "")
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: StateViewHolder,
        item: StateDetectModel.Item,
        payloads: MutableList<Any>
    ) {
        // Payload updates fall through to the full two-argument bind.
        super.onBindViewHolder(holder, item, payloads)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StateViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        return StateViewHolder(ItemStateDetectBinding.inflate(inflater, parent, false))
    }

    class StateViewHolder(val binding: ItemStateDetectBinding) : RecyclerView.ViewHolder(binding.root)
}
