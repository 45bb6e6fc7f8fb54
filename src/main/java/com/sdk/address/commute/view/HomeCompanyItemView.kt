/*
 * Inflates the shared home/company row layout and keeps the current place. setup fixes the item
 * type, title and listener. setPoi switches the content line between the place name and a "set"
 * hint. The row's tap handler uses the stored place to decide which listener call to make, while
 * "more" always asks for the menu.
 */
package com.sdk.address.commute.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sdk.address.R
import com.sdk.poibase.model.common.RpcCommonPoi

/**
 * The home (item type 3) or company (4) row of the common addresses page: its title and address.
 * Without an address a tap asks to set one; with one, the row and its "more" ask for the
 * revise/delete menu.
 */
class HomeCompanyItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Listener {
        fun onClickToSet(itemType: Int)

        fun onClickMenu(itemType: Int)
    }

    private val titleView: TextView
    private val contentView: TextView
    private val moreView: View
    /**
     * Stays 0 until setup runs. Only 3 selects the home title; any other value gets the company
     * title.
     */
    private var itemType = 0
    private var listener: Listener? = null
    private var poi: RpcCommonPoi? = null

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_home_company_item, this, true)
        titleView = findViewById(R.id.home_company_item_title)
        contentView = findViewById(R.id.home_company_item_content)
        moreView = findViewById(R.id.home_company_item_more)
        setOnClickListener {
            // Decided at tap time from the latest setPoi call, so the same row switches from "set"
            // to the menu once a place is stored.
            if (poi == null) listener?.onClickToSet(itemType) else listener?.onClickMenu(itemType)
        }
        moreView.setOnClickListener { listener?.onClickMenu(itemType) }
        setPoi(null)
    }

    fun setup(itemType: Int, listener: Listener) {
        this.itemType = itemType
        this.listener = listener
        titleView.setText(if (itemType == 3) R.string.poi_one_address_home else R.string.poi_one_address_company)
    }

    fun setPoi(poi: RpcCommonPoi?) {
        this.poi = poi
        // A place whose displayName is null still shows the "set" hint, but counts as set: taps
        // open the menu and "more" stays visible.
        contentView.text = poi?.displayName ?: context.getString(R.string.poi_one_address_common_address_set)
        moreView.visibility = if (poi == null) View.GONE else View.VISIBLE
    }
}
