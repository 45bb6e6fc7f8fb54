/*
 * Contract a host screen implements so the assistant can read location, POI, driver, user, order
 * and trip ids, and can prepare, dismiss, show, hide or mute the panel.
 */
package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.orange.Latlng;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import assistant.CompletionListener;

public interface AssistantPanel {

    Latlng getCurrentLatLng();

    String getDriverId();

    RpcPoiBaseInfo getPoiInfo();

    String getOrderId();

    String getTripId();

    String getUserId();

    void prepare(boolean hasSceneCard, CompletionListener listener);

    void dismiss();

    void setVisible(boolean visible);

    void setSoundEnabled(boolean enabled);

}
