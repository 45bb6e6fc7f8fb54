// Stand-in for the map POI-select SDK's departure-pin controller: moves the map to the asked place, has DetectCallback ask the POI service for the pick-up place there and tells its listeners (a failed lookup when there is none).
package com.didi.sdk.map.mappoiselect;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.StartInfoParam;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import locationdata.LocationData;

public class DepartureController implements IDepartureController {

    public interface DepartureListener {
        void onStartDragging();

        void onFetchAddressFailed(LatLng mapCenter);

        void onDepartureLoading(LatLng center, String coordinateType);

        void onDepartureAddressReceived(DepartureAddress address);

        void onDepartureAddressChanged(DepartureAddress address);
    }

    /** A page's view of the pin: a hand-picked point when no place is found, the found place, loading and cleared. */
    public interface DepartureEventListener extends DepartureListener {
        void onMapPointPicked(LatLng latLng);

        void onAddressChanged(DepartureAddress address);

        void updateAirportHeader(DepartureAddress address);

        void onDepartureCleared();

        @Override
        default void onStartDragging() {
        }

        @Override
        default void onFetchAddressFailed(LatLng mapCenter) {
            onMapPointPicked(mapCenter);
        }

        @Override
        default void onDepartureAddressReceived(DepartureAddress address) {
        }

        @Override
        default void onDepartureAddressChanged(DepartureAddress address) {
            onAddressChanged(address);
            updateAirportHeader(address);
        }
    }

    /** Asked to draw the walking line to a found place, or to clear it. */
    public interface PinCallback {
        void onRouteRequest(RpcPoi rpcPoi);

        void onRouteClear();
    }

    public interface OnRouteListener extends PinCallback {
    }

    private static volatile boolean markerClicked;

    /** Marks whether the next departure request comes from a tap on a recommended marker. */
    public static void setMarkerClicked(boolean clicked) {
        markerClicked = clicked;
    }

    public static boolean isMarkerClicked() {
        return markerClicked;
    }

    private final IDepartureParamModel model;
    private final List<DepartureListener> listeners = new CopyOnWriteArrayList<>();
    private final java.util.Map<Class, DepartureBubble> bubbles = new HashMap<>();
    private PinCallback pinCallback;
    private tracking.PageInfoProvider pageInfoProvider;
    private LocationData lastLocation;
    private RpcPoi suggestedPoi;
    private String pinOperation = "";
    private String callerId;
    private String extendParam;
    private boolean loadingEnabled = true;
    private boolean bubbleEnabled;
    private boolean started;
    private boolean active = true;
    private LatLng center;
    private String coordinateType;

    public DepartureController(IDepartureParamModel model) {
        this.model = model;
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    @Override
    public void setPageInfoProvider(tracking.PageInfoProvider provider) {
        pageInfoProvider = provider;
    }

    @Override
    public void setCallerParams(String callerId, String extendParam) {
        this.callerId = callerId;
        this.extendParam = extendParam;
    }

    @Override
    public void setBubbleEnabled(boolean enabled) {
        bubbleEnabled = enabled;
    }

    @Override
    public void addDepartureListener(DepartureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeDepartureListener(DepartureListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void updateLocation(LocationData location) {
        lastLocation = location;
    }

    @Override
    public void setDepartureLocation(LatLng latLng, String coordinateType, ZoomParams padding, boolean fastLoading,
                                     boolean mapMode, boolean keepError, Float zoom) {
        if (latLng == null) {
            return;
        }
        started = true;
        center = latLng;
        this.coordinateType = coordinateType;
        Map map = model == null ? null : model.getMap();
        if (map != null) {
            map.moveCamera(zoom == null ? CameraUpdateFactory.newLatLng(latLng)
                    : CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
        lookUp();
    }

    /** The pick-up place at the pin: the lookup's result, or a failed fetch when the lookup finds none. */
    private void lookUp() {
        if (!active || center == null) {
            return;
        }
        if (pinCallback != null) {
            pinCallback.onRouteClear();
        }
        for (DepartureListener listener : listeners) {
            listener.onDepartureLoading(center, coordinateType);
        }
        final LatLng asked = center;
        DetectCallback.getInstance().detect(model.getContext(), startInfoParam(asked), () -> answer(asked));
    }

    /** The departure request for the position, from the page's model and the last fix. */
    private StartInfoParam startInfoParam(LatLng position) {
        StartInfoParam param = new StartInfoParam();
        param.productid = model.getProductId();
        param.acckey = model.getAccKey();
        param.callerId = callerId;
        param.token = model.getToken();
        param.passengerId = model.getPassengerId();
        param.isPassenger = true;
        param.coordinateType = coordinateType;
        param.mapSdkType = model.getMapType();
        param.reverseLat = position.latitude;
        param.reverseLng = position.longitude;
        if (lastLocation != null) {
            param.userLat = lastLocation.latitude;
            param.userLng = lastLocation.longitude;
            param.accuracy = lastLocation.accuracy;
            param.provider = lastLocation.provider;
        }
        param.departureTime = model.getTimestamp() / 1000;
        param.orderStartPoint = model.getCurrentPoi();
        RpcPoi end = model.getEndPoi();
        param.destPoint = end == null ? null : end.base_info;
        return param;
    }

    private void answer(LatLng asked) {
        if (!active || asked != center) {
            return;
        }
        DepartureAddress address = DetectCallback.getInstance().getDepartureAddress();
        if (address == null) {
            MapPoiSelectManager.getInstance().setCurrentAddress(null);
            for (DepartureListener listener : listeners) {
                listener.onFetchAddressFailed(center);
            }
            return;
        }
        MapPoiSelectManager.getInstance().setCurrentAddress(address);
        for (DepartureListener listener : listeners) {
            listener.onDepartureAddressReceived(address);
            listener.onDepartureAddressChanged(address);
        }
        if (pinCallback != null) {
            pinCallback.onRouteRequest(address.getRpcPoi());
        }
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
        listeners.clear();
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void resume() {
        active = true;
    }

    @Override
    public void cancelAnimation() {
    }

    @Override
    public void refreshView() {
        for (DepartureBubble bubble : bubbles.values()) {
            bubble.hide();
        }
    }

    @Override
    public void refresh() {
        refreshView();
    }

    /** One bubble of each asked kind, made on first ask; null when bubbles are off or the kind can't be made. */
    @Override
    public DepartureBubble getBubble(Class cls) {
        if (!bubbleEnabled || cls == null) {
            return null;
        }
        DepartureBubble bubble = bubbles.get(cls);
        if (bubble == null) {
            try {
                bubble = (DepartureBubble) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
            bubbles.put(cls, bubble);
        }
        return bubble;
    }

    @Override
    public void setSuggestedPoi(RpcPoi poi) {
        suggestedPoi = poi;
    }

    @Override
    public void setPinCallback(PinCallback callback) {
        pinCallback = callback;
    }

    @Override
    public void setPinOperation(String operation) {
        pinOperation = operation;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void updateFunctionArea(StationV2FunctionAreaList list, StationV2FunctionArea area, ZoomParams padding,
                                   float duration) {
        if (area != null && area.poiList != null && !area.poiList.isEmpty() && area.poiList.get(0).base_info != null) {
            setDepartureLocation(new LatLng(area.poiList.get(0).base_info.lat, area.poiList.get(0).base_info.lng),
                    area.poiList.get(0).base_info.coordinate_type, padding, true, false, false, null);
        }
    }

    @Override
    public void updateStationFence(StationFencePoi poi, ZoomParams padding, float duration) {
        if (poi != null && poi.poi != null && poi.poi.base_info != null) {
            setDepartureLocation(new LatLng(poi.poi.base_info.lat, poi.poi.base_info.lng),
                    poi.poi.base_info.coordinate_type, padding, true, false, false, null);
        }
    }
}
