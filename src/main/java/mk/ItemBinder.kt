/*
 * A MultiType row binder: the row layout's root must be a TextView or the cast fails. The selected
 * flag is mirrored into the view's selected state, and a tap hands back the bound item without
 * changing selection here.
 */
package mk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import hk.SelectItems.CarSelectItem
import me.drakeet.multitype.ItemViewBinder

/** A car of the travel confirm dialog: its title, marked when selected; a tap hands the car on. */
class ItemBinder(private val onClick: (CarSelectItem) -> Unit) : ItemViewBinder<CarSelectItem, ItemBinder.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.sfc_travel_confirm_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, item: CarSelectItem) {
        holder.text.text = item.carItem.title
        holder.text.isSelected = item.selected
        /**
         * Set on every bind, so a recycled row calls back with its current item.
         */
        holder.text.setOnClickListener { onClick(item) }
    }
}
