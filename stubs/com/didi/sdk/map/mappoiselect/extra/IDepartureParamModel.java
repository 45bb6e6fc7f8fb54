// Stand-in for the map POI-select SDK's departure parameters: who asks, for which product, on which map, from which POI.
package com.didi.sdk.map.mappoiselect.extra;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.sdk.poibase.model.RpcPoi;

public interface IDepartureParamModel {
    DepartureType getDepartureType();

    boolean isEnabled();

    boolean isGlobalRequest();

    int getProductId();

    String getAccKey();

    long getTimestamp();

    RpcPoi getEndPoi();

    String getAccessKeyId();

    String getToken();

    String getPhone();

    String getPassengerId();

    String getMapType();

    RpcPoi getCurrentPoi();

    Map getMap();

    Context getContext();

    /** Who asks for the departure, "" when not told. */
    default String getCallerId() {
        return "";
    }

    /** The page scene of the request, 0 when not told. */
    default int getScene() {
        return 0;
    }
}
