/*
 * Reports user actions on the way-point search page to analytics: every public method builds a
 * fresh parameter map and sends it with one `Omega.trackEvent` call under a fixed event name. Most
 * methods take a `PoiSelectParam` and return without sending anything when it is null. The methods
 * that take one mostly copy the same base fields from it (`entrance_page_id`, `caller_id`) and
 * then add page and event fields. The object keeps no state between calls, so the methods can be
 * called in any order.
 */
package app.waypoint

import android.text.TextUtils
import com.didichuxing.omega.sdk.Omega
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.WayPointDataPair
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.city.RpcCity
import com.sdk.poibase.model.common.RpcCommonPoi
import app.util.CollectionUtils

object WayPointTracker {
    /**
     * Most methods write the literal "waypoint" rather than this constant, so changing `PAGE_ID`
     * only changes the events that read it.
     */
    private const val PAGE_ID = "waypoint"
    private const val TAG = "WayPointTrackV6"

    /**
     * Only this method is a true static for Java callers; from Java the other methods are reached
     * through `WayPointTracker.INSTANCE`.
     */
    @JvmStatic
    fun trackQueryInput(poiSelectParam: PoiSelectParam<*, *>?, query: String, searchId: String?) {
        // A null `poiSelectParam` means no event is sent at all, not an event with missing fields.
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        params["query"] = query
        // The map allows null values, so a null `searchId` is still put under the key "searchid"
        // with a null value.
        params["searchid"] = searchId
        params["page_id"] = "waypoint"
        // address type 2 is reported as location_type 0, everything else as 1
        params["location_type"] =
            if (poiSelectParam.addressType == 2) 0 else 1
        Omega.trackEvent("didisix_destconfirm_toqryinput_ck", params)
    }

    /**
     * Sends the suggestion-list click event in two shapes: with only query, rank and source fields
     * when no POI was chosen, or with POI details added as well.
     */
    fun trackSuggestClick(
        poiSelectParam: PoiSelectParam<*, *>?,
        rank: Int,
        subRank: Int,
        chooseTime: Long,
        query: String?,
        selectedPoi: RpcPoi?,
    ) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        // `let` here runs on the tracker object itself, so the block runs only when `selectedPoi`
        // is null. Its `return` is what lets the code below treat `selectedPoi` as non-null.
        selectedPoi ?: let {
            // Both null and empty queries are reported as "".
            params["query"] = if (TextUtils.isEmpty(query)) "" else query ?: ""
            params["rank"] = rank
            params["rank_sub"] = subRank
            params["srctag"] = "autocomplete"
            params["choose_time"] = chooseTime
            params["page_id"] = PAGE_ID
            params["location_type"] =
                if (poiSelectParam.addressType == 2) 0 else 1
            Omega.trackEvent("didisix_destconfirm_tosuglst_ck", params)
            return
        }
        // Name, address, id, coordinates and searchid are added only when `isBaseInfoValid()`
        // returns true; otherwise the event carries just the common fields.
        if (selectedPoi.isBaseInfoValid()) {
            params["display_name"] = selectedPoi.base_info.displayname
            params["display_address"] = selectedPoi.base_info.address
            params["poi_id"] = selectedPoi.base_info.poi_id
            params["poi_lat"] = selectedPoi.base_info.lat
            params["poi_lng"] = selectedPoi.base_info.lng
            params["searchid"] = selectedPoi.searchId
            // Checked before indexing so that `poi_tag[0]` is only read when the tag collection is
            // non-empty; only the first tag's name is reported.
            if (!CollectionUtils.isCollectionEmpty(selectedPoi.base_info.poi_tag)) {
                params["tag_name"] = selectedPoi.base_info.poi_tag[0].name
            }
        }
        // This check does not depend on the base-info check, so `is_dropoff_confirm` can be sent
        // even for a POI whose base info is not valid.
        if (selectedPoi.extend_info != null) {
            params["is_dropoff_confirm"] = selectedPoi.extend_info.enableEnterConfirmDropOffPage
        }
        // These common fields match the null-POI branch above, so both shapes of the event carry
        // the same query, rank and source keys. Keep the two lists in step when editing either
        // one.
        params["query"] = if (TextUtils.isEmpty(query)) "" else query ?: ""
        params["rank"] = rank
        params["rank_sub"] = subRank
        params["srctag"] = "autocomplete"
        params["choose_time"] = chooseTime
        params["page_id"] = PAGE_ID
        params["location_type"] =
            if (poiSelectParam.addressType == 2) 0 else 1
        Omega.trackEvent("didisix_destconfirm_tosuglst_ck", params)
    }

    fun trackBack(poiSelectParam: PoiSelectParam<*, *>?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        params["page_id"] = "waypoint"
        Omega.trackEvent("didisix_destconfirm_toback_ck", params)
    }

    fun trackClear(poiSelectParam: PoiSelectParam<*, *>?, query: String?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        params["page_id"] = "waypoint"
        params["location_type"] =
            if (poiSelectParam.addressType == 2) 0 else 1
        Omega.trackEvent("didisix_destconfirm_toclear_ck", params)
    }

    /**
     * The display name is fixed to "home" rather than taken from the POI. When `rpcPoiCommon` is
     * null, only the page and caller fields are sent.
     */
    fun trackHomeAddress(poiSelectParam: PoiSelectParam<*, *>?, rpcPoiCommon: RpcCommonPoi?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        params["display_name"] = "home"
        rpcPoiCommon?.let {
            params["display_address"] = it.address
            params["poi_id"] = it.poi_id
            params["poi_lng"] = it.longitude
            params["poi_lat"] = it.latitude
        }
        params["page_id"] = "waypoint"
        Omega.trackEvent("didisix_destconfirm_tohmaddr_ck", params)
    }

    /**
     * Same layout as the home-address event, with display name "company" and its own event name.
     */
    fun trackCompanyAddress(poiSelectParam: PoiSelectParam<*, *>?, rpcPoiCommon: RpcCommonPoi?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        params["display_name"] = "company"
        rpcPoiCommon?.let {
            params["display_address"] = it.address
            params["poi_id"] = it.poi_id
            params["poi_lng"] = it.longitude
            params["poi_lat"] = it.latitude
        }
        params["page_id"] = "waypoint"
        Omega.trackEvent("didisix_destconfirm_towkaddr_ck", params)
    }

    fun trackRecommendClick(
        poiSelectParam: PoiSelectParam<*, *>?,
        rank: Int,
        chooseTime: Long,
        selectedPoi: RpcPoi?,
    ) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        // Unlike the suggestion click, a null `base_info` here also skips `is_dropoff_confirm`,
        // because the extend-info lookup sits inside this block.
        selectedPoi?.base_info?.let { baseInfo ->
            if (selectedPoi.isBaseInfoValid()) {
                params["display_name"] = baseInfo.displayname
                params["display_address"] = baseInfo.address
                params["poi_id"] = baseInfo.poi_id
                params["poi_lat"] = baseInfo.lat
                params["poi_lng"] = baseInfo.lng
                params["searchid"] = selectedPoi.searchId
                // `selectedPoi.base_info` is the same object as `baseInfo`, already known to be
                // non-null here.
                if (!CollectionUtils.isCollectionEmpty(selectedPoi.base_info.poi_tag)) {
                    params["tag_name"] = selectedPoi.base_info.poi_tag[0].name
                }
            }
            selectedPoi.extend_info?.let { extInfo ->
                params["is_dropoff_confirm"] = extInfo.enableEnterConfirmDropOffPage
            }
        }
        params["rank"] = rank
        params["choose_time"] = chooseTime
        // "ud_recent" marks recommendation clicks, in contrast to "autocomplete" for suggestion
        // clicks.
        params["srctag"] = "ud_recent"
        params["page_id"] = PAGE_ID
        params["location_type"] =
            if (poiSelectParam.addressType == 2) 0 else 1
        Omega.trackEvent("didisix_destconfirm_torecomlst_ck", params)
    }

    fun trackQueryCity(poiSelectParam: PoiSelectParam<*, *>?, query: String?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        // A null query is sent as "". An empty query is sent as it is.
        params["query"] = query ?: ""
        params["page_id"] = "waypoint"
        params["location_type"] =
            if (poiSelectParam.addressType == 2) 0 else 1
        Omega.trackEvent("didisix_destconfirm_toqrycity_ck", params)
    }

    fun trackMapBack(poiSelectParam: PoiSelectParam<*, *>?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["caller_id"] = poiSelectParam.callerId
        // This event reports `page_id` "indvdestination" rather than the way-point page id used
        // elsewhere in this object.
        params["page_id"] = "indvdestination"
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        Omega.trackEvent("map_destconfirm_back_ck", params)
    }

    fun trackCityList(poiSelectParam: PoiSelectParam<*, *>?, cityName: String, query: String?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        params["display_name"] = cityName
        params["query"] = query ?: ""
        params["page_id"] = "waypoint"
        Omega.trackEvent("didisix_destconfirm_tolistcity_ck", params)
    }

    fun trackHalfwayEntrance() {
        Omega.trackEvent("wyc_sug_halfway_entrance_ck", mutableMapOf<String, Any?>())
    }

    fun trackHalfwayLeadPopupClose() {
        Omega.trackEvent("wyc_sug_halfway_leadpopupclose_ck", mutableMapOf<String, Any?>())
    }

    /**
     * Builds `halfway_list` as one string with one "position,name,lat,lng;" record per usable
     * entry. For a list [A, entry with null POI, C] the result is "1,A,latA,lngA;3,C,latC,lngC;".
     * Positions are 1-based indexes into the original list, so skipped entries leave gaps.
     */
    fun trackHalfwayFinish(dataPairList: ArrayList<WayPointDataPair>?) {
        val searchResult = StringBuffer()
        dataPairList?.let {
            for (i in it.indices) {
                // Entries without a POI or without base info are skipped. A null or empty list, or
                // one with no usable entries, sends an empty string.
                if (it[i].rpcPoi != null && it[i].rpcPoi.base_info != null) {
                    searchResult.append(i + 1)
                    searchResult.append(",")
                    searchResult.append(it[i].rpcPoi.base_info.displayname)
                    searchResult.append(",")
                    searchResult.append(it[i].rpcPoi.base_info.lat)
                    searchResult.append(",")
                    searchResult.append(it[i].rpcPoi.base_info.lng)
                    searchResult.append(";")
                }
            }
        }
        val params = mutableMapOf<String, Any?>()
        params["halfway_list"] = searchResult.toString()
        Omega.trackEvent("wyc_sug_halfway_finish_ck", params)
    }

    fun trackHalfwayLeadPopupShow() {
        Omega.trackEvent("wyc_sug_halfway_leadpopup_sw", mutableMapOf<String, Any?>())
    }

    /**
     * The parameter is only checked for null here. None of its fields are reported.
     */
    fun trackIconShow(poiSelectParam: PoiSelectParam<*, *>?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["page_id"] = "waypoint"
        Omega.trackEvent("map_didisix_destconfirm_icon_sw", params)
    }

    fun trackIconClick(poiSelectParam: PoiSelectParam<*, *>?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        // `passenger_id` is added only when the user-info callback is present. The page id is sent
        // either way.
        val userInfo = poiSelectParam.getUserInfoCallback
        userInfo?.let {
            params["passenger_id"] = it.uid
        }
        params["page_id"] = "waypoint"
        Omega.trackEvent("map_didisix_destconfirm_icon_ck", params)
    }

    fun trackSwitchShow(poiSelectParam: PoiSelectParam<*, *>?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        params["page_id"] = "waypoint"
        Omega.trackEvent("didisix_destconfirm_sw", params)
    }

    fun trackSwitchCity(poiSelectParam: PoiSelectParam<*, *>?, rpcCity: RpcCity?) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        // City id and name are added only when a city was given.
        rpcCity?.let {
            params["city_id"] = it.cityId
            params["city_name"] = it.name
        }
        params["page_id"] = "waypoint"
        Omega.trackEvent("didisix_destconfirm_toswtcity_ck", params)
    }

    fun trackQuit(
        poiSelectParam: PoiSelectParam<*, *>?,
        beforeSearch: RpcPoi?,
        recommend: RpcPoi?,
    ) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        params["entrance_page_id"] = poiSelectParam.entrancePageId
        params["caller_id"] = poiSelectParam.callerId
        // From and to coordinates are each reported only when their POI is non-null and has valid
        // base info, so an event may carry either pair, both or neither.
        if (beforeSearch != null && beforeSearch.isBaseInfoValid()) {
            params["from_lat"] = beforeSearch.base_info.lat
            params["from_lng"] = beforeSearch.base_info.lng
        }
        if (recommend != null && recommend.isBaseInfoValid()) {
            params["to_lat"] = recommend.base_info.lat
            params["to_lng"] = recommend.base_info.lng
        }
        // The query is read from `poiSelectParam`, not passed in, so it reflects whatever that
        // object holds when this is called.
        params["query"] = poiSelectParam.query
        params["page_id"] = "waypoint"
        Omega.trackEvent("didisix_destconfirm_quit", params)
    }

    /**
     * Shares its parameters with `trackDropoffPickDestSwitch`; the two differ only in event name,
     * this one ending in "_ck".
     */
    fun trackPickDest(poiSelectParam: PoiSelectParam<*, *>?, content: String) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        val userInfo = poiSelectParam.getUserInfoCallback
        userInfo?.let {
            params["passenger_id"] = it.uid
        }
        params["page_id"] = "waypoint"
        params["content"] = content
        Omega.trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_ck", params)
    }

    /**
     * Show counterpart of `trackPickDest`, sending the same fields under an event name ending in
     * "_sw".
     */
    fun trackDropoffPickDestSwitch(poiSelectParam: PoiSelectParam<*, *>?, content: String) {
        poiSelectParam ?: return
        val params = mutableMapOf<String, Any?>()
        val userInfo = poiSelectParam.getUserInfoCallback
        userInfo?.let {
            params["passenger_id"] = it.uid
        }
        params["page_id"] = "waypoint"
        params["content"] = content
        Omega.trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_sw", params)
    }
}
