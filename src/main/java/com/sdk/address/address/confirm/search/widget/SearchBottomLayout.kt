/*
 * Hosts one confirm card, inflated from a layout resource, and passes its events on to a single
 * listener. The init block inflates the layout, finds the card, and wires the card's state-change,
 * slide, confirm-button and item-click callbacks to whatever OnDestinationBottomLayoutListener is
 * set. Because the listener is read when each event fires, it can be set or replaced after
 * construction. Callers drive the card through the show, hide and button-enable methods, and the
 * heights are read from the card.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.address.address.confirm.search.card.GuidePoiAdapter
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi

class SearchBottomLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    interface OnDestinationBottomLayoutListener {
        fun onBottomCardStateChanged(oldState: Int, newState: Int, cardHeight: Int)
        fun onConfirmDestination(poi: RpcPoi?)
        fun onPoiItemClick(poi: RpcPoi?)
        fun onBottomCardSlide(offset: Float)
    }

    /**
     * Assigned in init right after inflation, so it is usable from construction on.
     */
    private val bottomGuideConfirmCard: SearchConfirmBottomGuideLayout
    private var destinationListener: OnDestinationBottomLayoutListener? = null
    private var poiSelectParam: PoiSelectParam<*, *>? = null

    /**
     * Measured from the card's laid-out edges, so it is 0 until the card has been laid out; for
     * example, top 0 and bottom 0 give 0.
     */
    val confirmCardHeight: Int
        get() = bottomGuideConfirmCard.bottom - bottomGuideConfirmCard.top

    val guideBestViewCardHeight: Int
        get() = bottomGuideConfirmCard.guideBestViewCardHeight

    fun hideConfirmCard() {
        // View.GONE: the hidden card takes no space; this layout itself stays visible.
        bottomGuideConfirmCard.visibility = View.GONE
    }

    /**
     * Shows this layout as well as the card, then binds the address and always re-enables the
     * confirm button, even if it was disabled earlier.
     */
    fun showConfirmCard(isDrag: Boolean, commonAddressResult: CommonAddressResult?) {
        visibility = VISIBLE
        bottomGuideConfirmCard.visibility = VISIBLE
        bottomGuideConfirmCard.bindAddressResult(commonAddressResult, isDrag)
        setConfirmButtonClickableAndEnable(true)
    }

    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        bottomGuideConfirmCard.setConfirmButtonClickableAndEnable(clickableAndEnable)
    }

    fun setOnDestinationBottomLayoutListener(listener: OnDestinationBottomLayoutListener?) {
        destinationListener = listener
    }

    fun setPoiSelectParam(poiSelectParam: PoiSelectParam<*, *>?) {
        this.poiSelectParam = poiSelectParam
    }

    init {
        // Inflation must come first, since the card lookup below searches the views added by this
        // call.
        LayoutInflater.from(context).inflate(R.layout.search_bottom_layout, this)
        bottomGuideConfirmCard = findViewById(R.id.search_guide_confirm_layout)
        bottomGuideConfirmCard.setBottomCardStateChangeListener(object : SearchConfirmBottomGuideLayout.OnBottomCardStateChangeListener {
            override fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int) {
                // With no listener set, card events are dropped.
                if (destinationListener != null) {
                    destinationListener!!.onBottomCardStateChanged(oldState, newState, cardHeight)
                }
            }

            override fun onSlide(offset: Float) {
                if (destinationListener != null) {
                    destinationListener!!.onBottomCardSlide(offset)
                }
            }
        })
        // Reports the card's current confirmAddress at click time, not the result bound in
        // showConfirmCard.
        bottomGuideConfirmCard.findViewById<View>(R.id.confirm_guide_destination).setOnClickListener { if (destinationListener != null) destinationListener!!.onConfirmDestination(bottomGuideConfirmCard.confirmAddress) }
        bottomGuideConfirmCard.setItemClickListener(object : GuidePoiAdapter.OnPoiItemClickListener {
            override fun onItemClick(poi: RpcPoi?) {
                if (destinationListener != null) {
                    destinationListener!!.onPoiItemClick(poi)
                }
            }
        })
    }
}
