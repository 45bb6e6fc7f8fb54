/*
 * Declares what a place-listing page must supply for the POI select presenter: whether its
 * fragment is detached, and loading and showing its content view. Every other event is a default
 * method, grouped below by topic, that does nothing or, for isSearchRecordShown, reports false. A
 * page therefore reacts only to the events it overrides, and the rest are silently dropped.
 */
package com.sdk.address.address.view;

import android.os.Bundle;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

/**
 * A page that lists places for the POI select presenter (the place picker, the wrong-place
 * report page). The pages name the same events differently (e.g. showRecSug / onRecSugChanged);
 * every event has a no-op default so each page overrides the names it uses, and the presenter
 * raises both names of an event.
 */
public interface PoiSelectView {

    /**
     * This method and the next two are the only abstract ones, so every page implementing the
     * interface must supply them.
     */
    boolean isFragmentDetached();

    void loadContentView(Bundle savedInstanceState);

    void showContentView();

    // --- list results ---

    default void showRecSug(boolean isOperator, RpcRecSug recSug) {
    }

    default void onRecSugChanged(boolean isCache, RpcRecSug recSug) {
    }

    default void onRecSugLoaded(boolean isOperator, RpcRecSug.RecSugSource source, ArrayList<RpcPoi> pois) {
    }

    /**
     * This and onPoiListLoaded take ArrayList rather than List, so callers must hand over that
     * concrete type.
     */
    default void setRecPoiList(ArrayList<RpcPoi> pois) {
    }

    default void onPoiListLoaded(ArrayList<RpcPoi> poiList) {
    }

    default void clearList() {
    }

    default void onDataChanged() {
    }

    default void onPoiItemChanged(int index, RpcPoi poi) {
    }

    // --- loading, empty and error states ---

    default void setLoading(boolean isLoading) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void showEmpty() {
    }

    default void onEmptyResult() {
    }

    /**
     * Overloads the empty-result event: a page that overrides only the no-argument form does not
     * see calls made with the three arguments, and the other way round.
     */
    default void onEmptyResult(boolean isOperator, String msg, boolean isSugRecError) {
    }

    default void showErrorMsg(String msg) {
    }

    default void onErrorShown(boolean recommend, String subtitle) {
    }

    default void onTimeout() {
    }

    default void onLoadStateChanged(boolean isSearch, boolean isSugResult) {
    }

    default void onRefreshDone() {
    }

    default void onRefreshEnabled(boolean enable) {
    }

    // --- search text and keyword ---

    default void updateCurrentKeyword(boolean isOperator, String keyword) {
    }

    default void onSearchTextUpdated(boolean isFrom, String query) {
    }

    default void updateResultHint(boolean isShow, String hint) {
    }

    default void onClearSearch() {
    }

    default void onReset() {
    }

    default void onKeyboardVisibilityChanged(boolean isOpened) {
    }

    // --- tips ---

    default void showSugTips(TipsInfo tipsInfo) {
    }

    default void onTipsInfoChanged(TipsInfo info) {
    }

    default void updateTipsBar(TipsBarInfo tipsBarInfo, String tips) {
    }

    default void onTipsBarChanged(TipsBarInfo info, String targetName) {
    }

    default void setTipsLayoutShow(boolean isShow) {
    }

    // --- common addresses ---

    default void setHomeAddress(RpcCommonPoi addr) {
    }

    default void setCompanyAddress(RpcCommonPoi addr) {
    }

    default void onCommonPoiChanged(RpcCommonPoi poi) {
    }

    default void onCommonPoiSelected(RpcCommonPoi poi) {
    }

    default void setCommonAddressViewShow(boolean isShow) {
    }

    default void setBackupAddressSwitch(boolean isVisible) {
    }

    /**
     * Shares the name onStateChanged with IAddressView but takes three arguments here, so for a
     * class implementing both interfaces the two are separate overloads.
     */
    default void onStateChanged(boolean gettingAddress, String address, boolean hasCityData) {
    }

    // --- search record switch ---

    default void updateSearchRecordView(Boolean show) {
    }

    default void updateSearchView(boolean isOpen, boolean isCurrentOpen) {
    }

    /**
     * Returns false unless overridden, so a page that never shows the search record reads as not
     * showing it.
     */
    default boolean isSearchRecordShown() {
        return false;
    }

    // --- city ---

    default void onCityChanged(RpcCity city) {
    }

    default void onCityNameChanged(String cityName) {
    }

    default void showCityList() {
    }

    default void showBottomContainer() {
    }

    // --- picks ---

    default void onPoiSelected(RpcPoi address) {
    }

    default void onRecPoiClick(RpcPoi poi) {
    }

    /**
     * cmd and address go to the page untouched; the default ignores both.
     */
    default void setResultBack(int cmd, RpcPoi address) {
    }

    default void onTabChanged(int type) {
    }
}
