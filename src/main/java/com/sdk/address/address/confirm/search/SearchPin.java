/*
 * Wraps a SearchPinController for the map search page and passes the controller's pin events,
 * which arrive here through DestinationListener, on to a PoiSelectPinCallback set by the page.
 * start must come before any events, because start is what registers this object as the
 * controller's listener. destroy is skipped unless the controller reports started. Every handler
 * checks the callback for null, so events that arrive before setPinCallback are dropped.
 */
package com.sdk.address.address.confirm.search;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.common.base.DestinationPinListener;
import com.didi.sdk.map.common.base.PoiSelectPinCallback;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * The map search page's pin: drives a {@link SearchPinController} and tells the page what the pin does through a
 * {@link PoiSelectPinCallback}.
 */
public class SearchPin implements DestinationPinListener {
    private final SearchPinController controller;
    private PoiSelectPinCallback callback;
    /**
     * Starts true. Only drag starts consult it; the other events are passed on whether or not the
     * pin is enabled.
     */
    private boolean enabled = true;

    public SearchPin(Context context, Map map) {
        controller = new SearchPinController(context, map);
    }

    public void start(PoiSelectParam<?, ?> param) {
        controller.start(param);
        controller.setListener(this);
    }

    public void stop() {
        controller.stop();
    }

    /** Ends the pin; a pin never started has nothing to end. */
    public void destroy() {
        if (controller.started) {
            controller.destroy();
        }
    }

    public void setPinCallback(PoiSelectPinCallback callback) {
        this.callback = callback;
    }

    /**
     * Asked of the controller each time, not cached here.
     */
    public boolean isPinOperating() {
        return controller.isPinOperating();
    }

    /** A disabled pin does not report drags. */
    public void setPinEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public <T extends BaseBubble> T getComponent(Class<T> cls) {
        return controller.findBubble(cls);
    }

    public void setSugRecPoi(RpcPoi poi) {
        controller.setSugRecPoi(poi);
    }

    public void setPinOperation(String operation) {
        controller.setPinOperation(operation);
    }

    /** Moves the pin to a place and looks up its address, at once when immediateCheck. */
    public void moveToLatLng(LatLng latLng, boolean isInterrupt, Float zoom, boolean immediateCheck, String coordinateType) {
        // The arguments reach the controller in a different order: immediateCheck moves to second
        // place and isInterrupt to fourth, so a change to either signature must keep that mapping.
        controller.setDestinationLocation(latLng, immediateCheck, zoom, isInterrupt, coordinateType);
    }

    public void moveToBestView(ZoomParams padding, LatLng center, int durationMs, String source) {
        controller.guideBestView(padding, center, null, source);
    }

    @Override
    public void onStartDragging() {
        if (enabled && callback != null) {
            callback.onPinDragStart();
        }
    }

    @Override
    public void onDestinationLoading(LatLng latLng, String operation) {
        if (callback != null) {
            // The operation is dropped, and the point is always reported with the coordinate type
            // "gcj02", whatever type was passed to moveToLatLng.
            callback.onPinLocationChanged(latLng, "gcj02");
        }
    }

    @Override
    public void onDestinationAddressChanged(CommonAddressResult result) {
        if (callback != null) {
            callback.onAddressChanged(result);
        }
    }

    @Override
    public void onAddressFetched(CommonAddressResult addressResult) {
        if (callback != null) {
            callback.onFetchAddressSuccess(addressResult);
        }
    }

    @Override
    public void onFetchAddressFailed(LatLng location, String operation) {
        if (callback != null) {
            callback.onFetchAddressFailed(location, operation);
        }
    }
}
