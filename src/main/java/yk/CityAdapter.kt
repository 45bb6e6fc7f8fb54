/*
 * Base row holder of the city list; subclasses fill the row from a possibly null item and its
 * position.
 */
package yk

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the city list, bound to its item.
 */
abstract class CityAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(itemData: ItemData?, position: Int)
}
