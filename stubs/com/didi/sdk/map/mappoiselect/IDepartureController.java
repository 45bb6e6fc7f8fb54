// Stand-in for the map POI-select SDK's departure-pin controller contract: the calls a pick-up pin page makes.
package com.didi.sdk.map.mappoiselect;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import locationdata.LocationData;

public interface IDepartureController {
    void setLoadingEnabled(boolean enabled);

    void setPageInfoProvider(tracking.PageInfoProvider provider);

    void setCallerParams(String callerId, String extendParam);

    void setBubbleEnabled(boolean enabled);

    void addDepartureListener(DepartureController.DepartureListener listener);

    void removeDepartureListener(DepartureController.DepartureListener listener);

    void updateLocation(LocationData location);

    void setDepartureLocation(LatLng latLng, String coordinateType, ZoomParams padding, boolean fastLoading,
                              boolean mapMode, boolean keepError, Float zoom);

    void start();

    void stop();

    boolean isStarted();

    void resume();

    void cancelAnimation();

    void refreshView();

    void refresh();

    DepartureBubble getBubble(Class cls);

    void setSuggestedPoi(RpcPoi poi);

    void setPinCallback(DepartureController.PinCallback callback);

    void setPinOperation(String operation);

    void setActive(boolean active);

    void updateFunctionArea(StationV2FunctionAreaList list, StationV2FunctionArea area, ZoomParams padding, float duration);

    void updateStationFence(StationFencePoi poi, ZoomParams padding, float duration);
}
