/*
 * A MultiType binder for seat rows that reuses the car rows' layout; each row shows the seat count
 * through a string template and is enabled only above disableCount.
 */
package mk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.tools.utils.ktx.getFormattedString
import hk.SelectItems.SeatSelectItem
import me.drakeet.multitype.ItemViewBinder

/**
 * A seat count of the travel confirm dialog. The counts up to [disableCount] can't be picked; a
 * tap on any other hands the seat on.
 */
class VersionUtil(private val disableCount: Int, private val onClick: (SeatSelectItem) -> Unit) :
    ItemViewBinder<SeatSelectItem, VersionUtil.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.sfc_travel_confirm_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, item: SeatSelectItem) {
        /**
         * With disableCount 2, counts 1 and 2 are disabled and 3 is enabled.
         */
        val enabled = item.seatCount > disableCount
        holder.text.text = getFormattedString(R.string.hh_sfc_travel_confirm_info_seat_template, item.seatCount)
        holder.text.isEnabled = enabled
        holder.text.isSelected = item.selected
        /**
         * Clearing the listener matters with recycled rows: a disabled row would otherwise keep
         * the listener of the enabled item it last showed.
         */
        if (enabled) holder.text.setOnClickListener { onClick(item) } else holder.text.setOnClickListener(null)
    }
}
