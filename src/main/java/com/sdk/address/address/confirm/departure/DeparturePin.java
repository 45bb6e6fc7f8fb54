/*
 * Drives a draggable pickup pin on a departure confirm page by wrapping a DepartureController and
 * sitting between it and an outer listener. initPin builds the controller, the parameter model it
 * reads from, and a device location listener; startLocationUpdates and pauseLocationUpdates then
 * feed device fixes to the controller while the pin is active. setDepartureLocation resets the
 * shared DepartureStore, seeds it, and moves the pin. Controller callbacks update currentPoi and
 * the store before being forwarded to the outer listener. initPin must run before any method that
 * uses the controller without a null check, and destroy ends the cycle.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import locationdata.LocationData;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.didi.sdk.map.mappoiselect.DetectCallback;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.MapVendorHelper;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import app.mapconfig.MapTypeHelper;
import poiutil.PoiConfig;
import poiutil.PoiLogger;

public class DeparturePin implements DepartureController.DepartureListener {

    public static int pinCount = 0;
    public com.didi.sdk.map.mappoiselect.IDepartureController controller;
    public Context context;
    public Map map;
    public DepartureController.DepartureListener listener;

    /**
     * Created in initPin and set to null in destroy, so a second destroy skips removing it again.
     */
    public DIDILocationListener locationListener;
    public DIDILocationUpdateOption locationOption;
    public PoiSelectParam selectParam;
    /**
     * Null until initPin or updateStationFence sets it; while null, setDepartureLocation picks a
     * vendor-based padding on each call.
     */
    public ZoomParams padding;
    /**
     * Seeded from the start address pair in initPin, then replaced by the controller's reported
     * address or by a placeholder when reverse geocoding fails; the param model hands it back to
     * the controller through getCurrentPoi.
     */
    public RpcPoi currentPoi;
    /**
     * Makes DetectCallback.detect run only on the first setDepartureLocation call of each
     * instance.
     */
    public boolean firstSetDepartureLocation = true;
    /**
     * Set in initPin and cleared in destroy; the location listener drops fixes while it is false.
     */
    public boolean active = false;
    public static final int MAX_COUNT = 5;

    public DeparturePin(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Returns true in two cases: entrance page type 1 with start source type 3, or page type 2
     * when PoiConfig enables the pin for the business type. For example, page type 1 with source
     * type 2 gives false, as does a null param or a null start pair.
     */
    public final boolean isPinRequired(PoiSelectParam param) {
        if (param != null && param.startPoiAddressPair != null) {
            if (param.entranceDepartureConfirmPageType == 1 && param.startPoiAddressPair.sourceType == 3) {
                return true;
            }
            if (param.entranceDepartureConfirmPageType == 2) {
                return PoiConfig.getInstance().isPinEnabled(param.businessType);
            }
        }
        return false;
    }

    /**
     * The page info provider and setCallerParams dereference selectParam, so poiSelectParam must
     * be non-null even though the check below tolerates null. The model and provider read
     * selectParam when they are called, not now, so a later reassignment is seen by the
     * controller.
     */
    public void initPin(boolean needsPinParam, PoiSelectParam poiSelectParam, ZoomParams zoomParams) {
        selectParam = poiSelectParam;
        padding = zoomParams;
        if (selectParam != null && selectParam.startPoiAddressPair != null) {
            currentPoi = selectParam.startPoiAddressPair.rpcPoi;
        }
        IDepartureParamModel model = createDepartureParamModel();
        controller = new DepartureController(model);
        controller.setLoadingEnabled(false);
        controller.setPageInfoProvider(new tracking.PageInfoProvider() {
            @Override
            public String getPageId() {
                return "pickupconfirm";
            }

            @Override
            public String getEntrancePageId() {
                return selectParam.entrancePageId;
            }

            @Override
            public String getCallerId() {
                return selectParam.callerId;
            }
        });
        controller.setCallerParams(selectParam.callerId, selectParam.extendParam);
        controller.setBubbleEnabled(true);
        // Registering this object lets every controller callback update the store and currentPoi
        // before the outer listener sees it.
        controller.addDepartureListener(this);
        active = true;
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                // Fixes can still arrive after destroy or before removal takes effect; this guard
                // keeps them from reaching a stopped controller.
                if (!active) {
                    return;
                }
                controller.updateLocation(toLocationModel(location));
            }

            public void onStatusUpdate(String provider, int status, String desc) {
            }

            @Override
            public void onLocationError(int errorCode, ErrInfo errInfo) {
            }
        };
        // The same option object, tagged with this module key, is passed to requestLocationUpdates
        // in startLocationUpdates.
        locationOption = DIDILocationManager.getInstance(context).getDefaultLocationUpdateOption();
        locationOption.setModuleKey("departure_page_pin");
    }

    /**
     * Each getter reads the current selectParam, currentPoi, map and context when the controller
     * asks, so changes after initPin are reflected. Only getEndPoi guards against a null
     * selectParam. The token, phone and passenger id getters turn a missing callback or a null or
     * empty value into "". getTimestamp returns a fresh clock value on every call.
     */
    public final IDepartureParamModel createDepartureParamModel() {
        return new IDepartureParamModel() {
            @Override
            public DepartureType getDepartureType() {
                return DepartureType.DEPARTURE_CONFIRM;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean isGlobalRequest() {
                return selectParam.isGlobalRequest;
            }

            @Override
            public int getProductId() {
                return selectParam.productid;
            }

            @Override
            public String getAccKey() {
                return selectParam.accKey;
            }

            @Override
            public long getTimestamp() {
                return System.currentTimeMillis();
            }

            @Override
            public RpcPoi getEndPoi() {
                if (selectParam == null || selectParam.endPoiAddressPair == null) {
                    return null;
                }
                return selectParam.endPoiAddressPair.rpcPoi;
            }

            @Override
            public String getAccessKeyId() {
                return selectParam.accessKeyId;
            }

            @Override
            public String getToken() {
                if (selectParam.getUserInfoCallback == null) {
                    return "";
                }
                String token = selectParam.getUserInfoCallback.getToken();
                if (TextUtils.isEmpty(token)) {
                    return "";
                }
                return token;
            }

            @Override
            public String getPhone() {
                if (selectParam.getUserInfoCallback == null) {
                    return "";
                }
                String phone = selectParam.getUserInfoCallback.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    return "";
                }
                return phone;
            }

            @Override
            public String getPassengerId() {
                if (selectParam.getUserInfoCallback == null) {
                    return "";
                }
                String uid = selectParam.getUserInfoCallback.getUid();
                if (TextUtils.isEmpty(uid)) {
                    return "";
                }
                return uid;
            }

            @Override
            public String getMapType() {
                return MapVendorHelper.getVendorCode(map.getMapVendor());
            }

            @Override
            public RpcPoi getCurrentPoi() {
                return currentPoi;
            }

            @Override
            public Map getMap() {
                return map;
            }

            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    @NonNull
    public final LocationData toLocationModel(DIDILocation location) {
        LocationData model = new LocationData();
        model.longitude = location.getLongitude();
        model.latitude = location.getLatitude();
        model.accuracy = location.getAccuracy();
        model.bearing = location.getBearing();
        model.speed = location.getSpeed();
        model.time = location.getTime();
        model.provider = location.getProvider();
        model.altitude = location.getAltitude();
        model.coordinateType = location.getCoordinateType();
        return model;
    }

    public void startLocationUpdates() {
        // Uses the listener and option built in initPin, so initPin must run first.
        DIDILocationManager.getInstance(context).requestLocationUpdates(locationListener, locationOption);
    }

    public void pauseLocationUpdates() {
        // Records the pause time in the store before updates stop.
        DepartureStore.getInstance().setLastPauseTime(System.currentTimeMillis());
        DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
    }

    /**
     * cleanError marks the store as confirmed and is passed negated to the controller.
     * isFastLoading is saved as the recommend-absorb flag, and isMapMode decides whether
     * addressLatLng is stored as the departure location.
     */
    public void setDepartureLocation(
            LatLng sysLatLng,
            LatLng addressLatLng,
            boolean cleanError,
            Float zoomLevel,
            boolean isFastLoading,
            boolean isMapMode,
            String cityName) {

        PoiLogger.log("departurepin", "setDepartureLocation set loc move to: " + addressLatLng + "--isFirstSetDepartureLocation=" + firstSetDepartureLocation);

        DepartureStore.getInstance();
        // Clears any state left by an earlier pin position before the new values are stored; the
        // system location is always stored, the departure location only outside map mode.
        DepartureStore.reset();
        DepartureStore.getInstance().setConfirmed(cleanError);
        DepartureStore.getInstance().setSysCoordinateType(cityName);
        DepartureStore.getInstance().setSysLatLng(sysLatLng);
        DepartureStore.getInstance().setRecommendAbsorb(isFastLoading);

        // In map mode the departure location stays empty, so getPinLocation(false) falls back to
        // the system location until onDepartureLoading or onDepartureAddressChanged fills it.
        if (!isMapMode) {
            DepartureStore.getInstance().setDepartureCoordinateType(cityName);
            DepartureStore.getInstance().setDepartureLatLng(addressLatLng);
        }

        // A stored padding wins. Otherwise, on Google with tiles shown, the padding is 5dp, 0, 5dp
        // and 112dp converted to pixels, and any other vendor or state uses MapVendorHelper's
        // default.
        ZoomParams paddingTemp = padding;
        if (paddingTemp == null) {
            if (MapVendor.GOOGLE == map.getMapVendor() && MapTypeHelper.isGoogleTileShown(context)) {
                paddingTemp = new ZoomParams(AddressUtils.dp2px(context, 5.0F),
                        0,
                        AddressUtils.dp2px(context, 5.0F),
                        AddressUtils.dp2px(context, 112.0F));
            } else {
                paddingTemp = MapVendorHelper.getMapPadding(context);
            }
        }

        // Pushes the latest effective device fix before moving the pin, so the controller works
        // from a current location even when no update has arrived since startLocationUpdates.
        DIDILocation location = DIDILocationManager.getInstance(context).getDIDILocation();
        if (location != null && location.isEffective()) {
            controller.updateLocation(toLocationModel(location));
        }

        if (firstSetDepartureLocation) {
            firstSetDepartureLocation = false;
            DetectCallback.getInstance().detect();
        }
        controller.setDepartureLocation(addressLatLng, cityName, paddingTemp, isFastLoading, isMapMode, !cleanError, zoomLevel);
    }

    public void resumePin() {
        if (controller != null) {
            controller.resume();
        }
    }

    public void cancelAnimation() {
        if (controller != null) {
            controller.cancelAnimation();
        }
    }

    public void refreshDepartureView() {
        if (controller != null) {
            controller.refreshView();
        }
    }

    public void setListener(DepartureController.DepartureListener mapItemListener) {
        listener = mapItemListener;
    }

    /**
     * With isFastLoading the device fix is used: coordinate type 0 maps to "wgs84" and any other
     * value to "gcj02", and with no effective fix the result has a null latLng and an empty type.
     * Otherwise the store's departure location is used, falling back to the system location when
     * the departure one is null. For example, after setDepartureLocation in map mode and before
     * any callback, the system location is returned.
     */
    public pinmodel.PinLocation getPinLocation(boolean isFastLoading) {
        pinmodel.PinLocation pinInfo = new pinmodel.PinLocation();
        String city;
        LatLng latLng1;
        if (isFastLoading) {
            DIDILocation location = DIDILocationManager.getInstance(context).getDIDILocation();
            if (location != null && location.isEffective()) {
                city = location.getCoordinateType() == 0 ? "wgs84" : "gcj02";
                latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
                PoiLogger.log("departurepin", "pin_loc using loc: " + latLng1);
            } else {
                city = "";
                latLng1 = null;
            }
        } else {
            city = DepartureStore.getInstance().getDepartureCoordinateType();
            latLng1 = DepartureStore.getInstance().getDepartureLatLng();
            if (latLng1 == null) {
                // fall back to the stored system location
                city = DepartureStore.getInstance().getSysCoordinateType();
                latLng1 = DepartureStore.getInstance().getSysLatLng();
            }
            PoiLogger.log("departurepin", "pin_loc using db: " + latLng1);
        }
        pinInfo.latLng = latLng1;
        pinInfo.coordinateType = city;
        return pinInfo;
    }

    public <T extends com.didi.sdk.map.mappoiselect.bubble.DepartureBubble> T getBubble(Class cls) {
        // The cast is unchecked; the caller's T must match cls or the failure appears where the
        // result is used.
        return (T) controller.getBubble(cls);
    }

    public void setSuggestedPoi(RpcPoi suggestedRpcPoi) {
        if (controller != null) {
            controller.setSuggestedPoi(suggestedRpcPoi);
            PoiLogger.log("departurepin", "setSugRecPoi poi: " + suggestedRpcPoi);
        }
    }

    public void setPinCallback(DepartureController.PinCallback pinCallback) {
        if (controller != null) {
            controller.setPinCallback(pinCallback);
        }
    }

    public void setPinOperation(String oprString) {
        if (controller != null) {
            controller.setPinOperation(oprString);
            PoiLogger.log("departurepin", "setPinOperation op: " + oprString);
        }
    }

    public void setPinActive(boolean active) {
        // No null check here, unlike its neighbours; initPin must have run.
        controller.setActive(active);
    }

    public void updateFunctionArea(StationV2FunctionAreaList list, StationV2FunctionArea area, ZoomParams mapPadding, float duration) {
        // Function area updates are ignored until the controller has been started, for example by
        // updateStationFence.
        if (controller != null && controller.isStarted()) {
            controller.updateFunctionArea(list, area, mapPadding, duration);
        }
    }

    /**
     * Stores bottomPadding as padding, so later setDepartureLocation calls use it instead of the
     * vendor default. It starts the controller if needed, marks the store confirmed, and pushes
     * the current effective fix before applying the fence.
     */
    public void updateStationFence(StationFencePoi poi, ZoomParams bottomPadding, float duration) {
        this.padding = bottomPadding;
        if (controller != null) {
            if (!controller.isStarted()) {
                controller.start();
            }
            DepartureStore.getInstance().setConfirmed(true);
            DIDILocation location = DIDILocationManager.getInstance(context).getDIDILocation();
            if (location != null && location.isEffective()) {
                controller.updateLocation(toLocationModel(location));
            }
            controller.updateStationFence(poi, bottomPadding, duration);
        }
    }

    public void refreshPin() {
        controller.refresh();
    }

    /**
     * Clears active first so late fixes are dropped, then removes location updates, resets the
     * store and detaches from the controller before stopping it; initPin must have run, since the
     * controller is used without a null check.
     */
    public void destroy() {
        active = false;
        PoiLogger.log("departurepin", "destroy");
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
            locationListener = null;
        }
        DepartureStore.reset();
        controller.removeDepartureListener(this);
        controller.stop();
    }

    /**
     * Dragging counts as a user confirmation, so the store is marked confirmed before the outer
     * listener hears of it.
     */
    @Override
    public void onStartDragging() {
        PoiLogger.log("departurepin", "onStartDragging");
        DepartureStore.getInstance().setConfirmed(true);
        if (listener != null) {
            listener.onStartDragging();
        }
    }

    /**
     * Builds a placeholder poi at the map center with generic display, address and city names,
     * city_id -1 and the vendor's coordinate system, so getCurrentPoi still yields a usable
     * position when reverse geocoding fails.
     */
    @Override
    public void onFetchAddressFailed(LatLng mapCenter) {
        String genericName = context.getString(R.string.poi_one_address_select_destination_location_address);
        RpcPoiBaseInfo drariTixInfo = new RpcPoiBaseInfo();
        drariTixInfo.displayname = genericName;
        drariTixInfo.address = genericName;
        drariTixInfo.addressAll = genericName;
        drariTixInfo.city_id = -1;
        drariTixInfo.city_name = context.getString(R.string.poi_one_address_select_city_default_name);
        drariTixInfo.poi_id = "rgeo_default";
        drariTixInfo.srctag = "android_default";
        drariTixInfo.lat = mapCenter.latitude;
        drariTixInfo.lng = mapCenter.longitude;
        drariTixInfo.coordinate_type = MapVendorHelper.getCoordinateSystem(map.getMapVendor());

        RpcPoi poi = new RpcPoi();
        poi.base_info = drariTixInfo;
        currentPoi = poi;
        PoiLogger.log("departurepin", "onFetchAddressFailed");
        if (listener != null) {
            listener.onFetchAddressFailed(mapCenter);
        }
    }

    /**
     * Storing the center as the departure location while the address loads lets
     * getPinLocation(false) follow the pin before an address arrives.
     */
    @Override
    public void onDepartureLoading(LatLng center, String category) {
        PoiLogger.log("departurepin", "onDepartureLoading: " + center);
        DepartureStore.getInstance().setDepartureLatLng(center);
        DepartureStore.getInstance().setDepartureCoordinateType(category);
        if (listener != null) {
            listener.onDepartureLoading(center, category);
        }
    }

    @Override
    public void onDepartureAddressReceived(DepartureAddress departureAddress) {
        if (listener != null) {
            listener.onDepartureAddressReceived(departureAddress);
        }
    }

    /**
     * currentPoi is replaced even when its base info is invalid, but the store is updated only for
     * valid base info, with is_recommend_absorb of 1 read as true. A null address leaves both
     * unchanged, and the outer listener is still called.
     */
    @Override
    public void onDepartureAddressChanged(DepartureAddress departureAddress) {
        if (null != departureAddress) {
            currentPoi = departureAddress.getRpcPoi();
            if (currentPoi.isBaseInfoValid()) {
                RpcPoiBaseInfo baseInfo = departureAddress.getRpcPoi().base_info;
                LatLng location = new LatLng(baseInfo.lat, baseInfo.lng);
                DepartureStore.getInstance().setDepartureCoordinateType(baseInfo.coordinate_type);
                DepartureStore.getInstance().setDepartureLatLng(location);
                DepartureStore.getInstance().setCityId(baseInfo.city_id);
                DepartureStore.getInstance().setRecommendAbsorb(baseInfo.is_recommend_absorb == 1);
                PoiLogger.log("departurepin", "onDepartureAddressChanged: " + baseInfo);
            }
        }
        if (listener != null) {
            listener.onDepartureAddressChanged(departureAddress);
        }
    }
}
