/*
 * Abstract base for the search pages, holding the map, the select parameters, the parent
 * SearchPinCallback and the page callback given to the constructor. The lifecycle and refresh
 * hooks do nothing unless a subclass overrides them. updateMapLevel limits the camera zoom only
 * while the parent reports its guide as active. Each subclass must supply getPageType.
 */
package com.sdk.address.address.confirm.search.page;

import com.didi.common.map.Map;
import com.sdk.address.address.confirm.search.SearchPinCallback;
import com.sdk.poibase.PoiSelectParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import pagecallback.SearchPageCallback;

public abstract class BaseSearchPage {

    public static final String POI_PAGE_ID_KEY = "SEARCH_POI_PAGE_ID";
    public static final String LIST_PAGE_ID_KEY = "SEARCH_LIST_PAGE_ID";

    /**
     * With CLASS retention the annotation is kept in class files but cannot be seen by reflection
     * at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PageId {

    }

    /**
     * These are the distinct values that getPageType implementations return.
     */
    public final static int TYPE_POI_SEARCH = 1;
    public final static int TYPE_LIST_SEARCH = 2;
    public final static int TYPE_MAP_SEARCH = 3;

    public Map map;
    public PoiSelectParam selectParam;
    public SearchPinCallback parentPage;
    public SearchPageCallback callback;


    public final int pageLimit = 5;

    public BaseSearchPage(Map map, PoiSelectParam selectParam, SearchPinCallback parentPage,
                          SearchPageCallback callback) {
        this.map = map;
        this.selectParam = selectParam;
        this.parentPage = parentPage;
        this.callback = callback;
    }


    public void onShow() {
    }

    public void onHide() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSelectChanged(boolean state) {

    }

    public void onRefresh() {

    }

    public void onDestroy() {

    }

    /**
     * Nothing changes unless the guide is active, the map and its camera limits exist, and minZoom
     * is above zero. maxZoom is not checked. The same range is applied to both the zoom and
     * scale-zoom limits, so a call of (0, 18) leaves the limits as they were.
     */
    public void updateMapLevel(int minZoom, int maxZoom) {

        //地图选地址引导态地图层级规制
        if (parentPage.isGuideActive() && map != null && map.getCameraLimits() != null) {

            if (minZoom > 0) {
                map.getCameraLimits().setMinZoom(minZoom);
                map.getCameraLimits().setMaxZoom(maxZoom);

                map.getCameraLimits().setMinScaleZoom(minZoom);
                map.getCameraLimits().setMaxScaleZoom(maxZoom);
            }

        }

    }

    public abstract int getPageType();

    /**
     * The base returns null.
     */
    @PageId
    public String getPageId() {
        return null;
    }


}
