/*
 * Supplies a passenger id plus start, end and a list of RpcPoiBaseInfo points.
 */
package app.navigation.core;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

public interface PoiInfoSource {
    String getPassengerId();
    RpcPoiBaseInfo getStartPoi();
    RpcPoiBaseInfo getEndPoi();
    List<RpcPoiBaseInfo> getPoiList();
}
