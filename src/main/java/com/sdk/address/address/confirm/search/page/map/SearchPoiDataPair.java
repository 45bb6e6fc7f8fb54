/*
 * Wraps an RpcPoi and its source type for display on the map, together with a tag built from
 * coordinates and type, its list position, a sub flag and a selection state. z_index and priority
 * are always written together from computeZIndex. Selecting an item lifts it above every
 * positioned item, and deselecting returns it to the rank of its position. create and buildList
 * place items by position, while of and the constructor keep the initial top rank until
 * setSelected is called.
 */
package com.sdk.address.address.confirm.search.page.map;

import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.map.MapConstants;

public class SearchPoiDataPair implements Serializable {

    /**
     * Sets the span of the position term in computeZIndex.
     */
    public final static int MAX_PAGE_ITEMS = 30;

    public static final String MAIN_POI_TYPE_KEY = "search_page_main_poi_type";
    public static final String CHILD_POI_TYPE_KEY = "search_page_child_poi_type";
    public static final String SECOND_PAGE_POI_TYPE = "second_page_poi_type";

    @Retention(RetentionPolicy.CLASS)
    public @interface PoiSourceType {

    }

    /**
     * With position -1 and isSub true, the starting rank is 31*2+1 = 63 above the base, which is
     * the highest this class produces.
     */
    public int z_index = computeZIndex(-1, true);
    public RpcPoi rpcPoi;
    private boolean isSelected = false;
    @PoiSourceType
    public String poi_source_type;
    public int priority = computeZIndex(-1, true);
    public String tag = "";

    public int position = 0;
    public boolean isSub = false;

    public SearchPoiDataPair(RpcPoi rpcPoi, @PoiSourceType String type) {
        this.rpcPoi = rpcPoi;
        this.poi_source_type = type;
        this.tag = buildTag(rpcPoi, type);
    }

    /**
     * The tag is "lat_lng_type". It is empty when the poi or its base_info is null, and two pois
     * at the same coordinates with the same type get the same tag.
     */
    public static String buildTag(RpcPoi rpcPoi, @PoiSourceType String type) {
        String tag = "";
        if (rpcPoi != null && rpcPoi.base_info != null) {
            tag =
                    rpcPoi.base_info.lat + "_" + rpcPoi.base_info.lng + "_" + type;
        }

        return tag;
    }

    public static SearchPoiDataPair create(RpcPoi rpcPoi, @PoiSourceType String type,
                                           int position, boolean isSub) {
        SearchPoiDataPair dataPair = new SearchPoiDataPair(rpcPoi, type);
        dataPair.isSub = isSub;
        dataPair.position = position;

        // Deselecting here moves the ranks from the initial top value to the one set by position.
        dataPair.setSelected(false);

        return dataPair;
    }


    public static List<SearchPoiDataPair> buildList(List<RpcPoi> rpcPois,
                                                    @PoiSourceType String type) {

        // A null rpcPois gives an empty list.
        List<SearchPoiDataPair> dataPairs = new ArrayList<>(rpcPois == null ? 0 : rpcPois.size());

        // Each item takes its list index as its position, has isSub false and starts deselected,
        // so earlier entries rank higher.
        if (!CollectionUtils.isEmpty(rpcPois)) {
            for (int i = 0; i < rpcPois.size(); i++) {
                SearchPoiDataPair item = SearchPoiDataPair.create(rpcPois.get(i), type, i, false);
                dataPairs.add(item);
            }
        }

        return dataPairs;
    }


    public static SearchPoiDataPair of(RpcPoi poi, @PoiSourceType String type) {
        return new SearchPoiDataPair(poi, type);
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Example for a non-sub item at position 3: selected gives 62 above base, and deselected gives
     * (30-3)*2 = 54 above base.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        if (selected) {
            z_index = computeZIndex(-1, isSub);
            priority = computeZIndex(-1, isSub);
        } else {
            z_index = computeZIndex(position, isSub);
            priority = computeZIndex(position, isSub);
        }
    }

    // Earlier positions and sub items are drawn above later ones
    public static int computeZIndex(int position, boolean isSub) {
        // Position -1 gives 62, position 0 gives 60 and position 0 as a sub gives 61, each above
        // the MapConstants base, so the sub offset never passes the next position up.
        return (MAX_PAGE_ITEMS - position) * 2 + (isSub ? 1 : 0) + MapConstants.getZIndex(6);
    }
}
