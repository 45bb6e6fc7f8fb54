/*
 * Bridges SearchBottomLayout card events to the map search page (map padding, pin position) and to
 * the SearchPinCallback that receives picked and changed places.
 */
package com.sdk.address.address.confirm.search.page

import com.sdk.address.address.confirm.search.SearchPinCallback
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi

/**
 * The map search page's confirm card events: a confirmed place goes to the search view, a tapped guide POI moves
 * the page's pin there, a card that changes size re-pads the map.
 */
internal class DestinationListener(
    private val searchView: SearchPinCallback,
    private val param: PoiSelectParam<*, *>,
    private val page: MapSearchPoiPage,
    private val card: SearchBottomLayout
) : SearchBottomLayout.OnDestinationBottomLayoutListener {

    override fun onBottomCardStateChanged(oldState: Int, newState: Int, cardHeight: Int) {
        // The states and height are ignored; any state change just makes the page recompute its
        // map padding.
        page.refreshMapPadding()
    }

    override fun onConfirmDestination(poi: RpcPoi?) {
        if (poi != null) {
            searchView.onPoiSelected(poi)
        }
    }

    override fun onPoiItemClick(poi: RpcPoi?) {
        if (poi?.base_info != null) {
            // The confirm button is disabled before the pin moves, and nothing in this class
            // enables it again. A POI without base_info is ignored entirely.
            card.setConfirmButtonClickableAndEnable(false)
            page.setRpcPoi(poi, "click_card_list_poi")
            searchView.onPoiChanged(poi)
        }
    }

    override fun onBottomCardSlide(offset: Float) {
    }
}
