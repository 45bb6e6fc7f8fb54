// Stand-in for the poi-select SDK's POI data: the POI list of the last departure lookup (none without the POI service).
package com.didi.sdk.map.mappoiselect;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

public class PoiDataManager {
    private static final PoiDataManager instance = new PoiDataManager();

    private List<RpcPoi> poiList = new ArrayList<>();

    public static PoiDataManager getInstance() {
        return instance;
    }

    public synchronized List<RpcPoi> getPoiList() {
        return new ArrayList<>(poiList);
    }

    /** Set by a departure lookup. */
    public synchronized void setPoiList(List<RpcPoi> poiList) {
        this.poiList = poiList == null ? new ArrayList<>() : new ArrayList<>(poiList);
    }
}
