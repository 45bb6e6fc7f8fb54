/*
 * RecyclerView adapter that shows a list of RpcPoi rows and hands the shared display flags,
 * tracking source and listener to each holder on every bind. Callers replace all of this state at
 * once through setData, which redraws the whole list. A delete reported by a holder removes that
 * poi in place and animates only its row. The list is kept by reference, so removals also change
 * the ArrayList the caller passed in.
 */
package com.sdk.address.address.bottom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug

class PoiAddressAdapter : RecyclerView.Adapter<PoiAddressViewHolder>() {

    @JvmField
    var trackParameterForChild: RpcRecSug.RecSugSource? = null

    @JvmField
    var param: PoiSelectParam<*, *>? = null

    @JvmField
    var isHidePoiTag = false

    @JvmField
    var reportWrongEnable = false

    @JvmField
    var onItemActionListener // poi条目内，发生某些事件时候的交互监听器
            : PoiItemActionListener? = null

    @JvmField
    var isRec = true

    @JvmField
    var addresses: ArrayList<RpcPoi> = ArrayList() //所有地址

    @JvmField
    var deleteEnable = true

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiAddressViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.poi_one_address_poi_select_address_item, parent, false
            )
        return PoiAddressViewHolder(inflate)
    }

    fun setData(
        isRec: Boolean,
        addresses: ArrayList<RpcPoi>,
        track: RpcRecSug.RecSugSource?,
        param: PoiSelectParam<*, *>?,
        isHidePoiTag: Boolean,
        deleteEnable: Boolean,
        reportWrongEnable: Boolean,
        onItemActionListener: PoiItemActionListener?
    ) {
        this.isRec = isRec
        this.addresses = addresses
        this.trackParameterForChild = track
        this.param = param
        this.isHidePoiTag = isHidePoiTag
        this.deleteEnable = deleteEnable
        this.onItemActionListener = onItemActionListener
        // reportWrongEnable is assigned here from the caller's value.
        this.reportWrongEnable = reportWrongEnable
        // A full refresh is used because every flag applies to every row, and any of them may have
        // changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PoiAddressViewHolder, position: Int) {
        holder.setReportWrongEnable(reportWrongEnable)
        holder.setDeleteEnable(deleteEnable)
        //绑定数据和样式
        val item = addresses[position]
        holder.bind(item, param, isRec, trackParameterForChild, position)

        holder.setOnItemActionListener(onItemActionListener)
        holder.setHidePoiTag(isHidePoiTag)
        // Each bind installs a listener that deletes from this adapter's list, whichever row it
        // came from.
        holder.setOnPoiDeleteListener {
            removeAddress(it)
        }
    }

    fun removeAddress(poi: RpcPoi?) {
        if (poi == null) return
        // The lookup uses equals, so it finds the first equal poi, and the index is taken before
        // removal. For example, deleting the middle item of three gives index 1, then
        // notifyItemRemoved(1), leaving two rows. An index of -1, as when the same poi is deleted
        // twice, changes nothing.
        val index = addresses.indexOf(poi)
        if (index != -1) {
            addresses.remove(poi)
            notifyItemRemoved(index)
        }
    }

}
