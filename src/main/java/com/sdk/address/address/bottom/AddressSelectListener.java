/*
 * A callback interface made entirely of default methods, so an implementer overrides only what it
 * needs and unhandled events are silently dropped. The place list calls onPoiSelected and then
 * onAddressClick for the same place; on the report page it calls onReportError instead of both.
 */
package com.sdk.address.address.bottom;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * What the place list tells its page. The pages use different names for the events they care
 * about, so every event has a no-op default.
 */
public interface AddressSelectListener {

    /** A place of the list was picked; isRec when it came from the recommendations. */
    default void onPoiSelected(RpcPoi poi, boolean isRec) {
    }

    /**
     * Called right after onPoiSelected with the same place, so a listener that implements both
     * handles one tap twice.
     */
    default void onAddressClick(RpcPoi poi) {
    }

    /** A place was picked on the map. */
    default void onMapPoiSelected(RpcPoi poi) {
    }

    /** The user asked to report the place as wrong. */
    default void onReportError(RpcPoi poi, boolean isRec) {
    }

    /** The user asked to reload. */
    default void onRefresh() {
    }

    /** The user submitted the query (keyboard search). */
    default void onSearchSubmit(String fromQuery) {
    }

    default void onRecPoiClick(PoiSelectParam<?, ?> param) {
    }

    default void onClearClick() {
    }

    default void onAddressTextChanged(String address) {
    }

    default void onParamChanged(PoiSelectParam<?, ?> param) {
    }

    /** The departure-confirm list's names for its events. */
    default void onBackClick() {
    }

    default void onPoiPicked(RpcPoi poi, boolean isRecommend) {
    }

    default void onStationClick(RpcPoi stationPoi) {
    }

    default void onMapEntranceClick(String text) {
    }
}
