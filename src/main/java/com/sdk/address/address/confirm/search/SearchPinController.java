/*
 * Wraps a map pin controller built from a PoiSelectParam and relays its pin events to one optional
 * listener. start stores the select parameters, builds the pin configuration from them and
 * registers this object as the controller's listener. destroy clears the listener, unregisters and
 * then stops the controller. Most setters and queries forward to the controller and do nothing or
 * return false while it is null, but setPinVisible, findBubble and setDestinationLocation use it
 * directly, so they must follow start. Each received pin event is logged, except onAddressFetched,
 * and then handed to the listener if one is set.
 */
package com.sdk.address.address.confirm.search;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.common.base.DestinationPinListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import mapparam.PinParam;
import mapparam.VersionUtil;

import java.util.List;

import map.destination.MapController;
import destination.MapControllerImpl;

import mapconfig.PaddingUtil;

import poiutil.PoiLog;

import mapelement.AppInfo;

/**
 * Search Pin的controller
 */
public class SearchPinController implements DestinationPinListener {
    public static final String TAG = "SearchPin";

    /**
     * Set true by start and false by destroy; stop alone leaves it unchanged.
     */
    public boolean started = false;

    public Context context;
    public Map map;
    /**
     * Created in start and null until then; destroy stops it but keeps the reference, so the
     * null-guarded setters still reach it afterwards.
     */
    public MapController controller;

    public PoiSelectParam selectParam;

    /**
     * Receiver of the forwarded pin events; while null, events are only logged.
     */
    public DestinationPinListener listener;

    public SearchPinController(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Requires a prior start, since the controller is used without a null check. The listener is
     * cleared and this object unregistered before the controller is stopped, so the old listener
     * receives nothing more from here.
     */
    public void destroy() {
        started = false;
        PoiLog.log(TAG, "destroy");

        listener = null;
        controller.removeListener(this);

        stop();
    }

    public void start(PoiSelectParam selectParam) {
        this.selectParam = selectParam;
        // selectParam must be assigned on the line above, because buildParam reads it to configure
        // the pin.
        controller = new MapControllerImpl(buildParam());
        controller.addListener(this);
        started = true;
    }

    /**
     * Does nothing before start; unlike destroy it keeps the listener and this object's
     * registration with the controller.
     */
    public void stop() {
        if (controller != null) {
            controller.stop();
            PoiLog.log(TAG, "stop...");
        }
    }

    public void setSugRecPoi(RpcPoi recPoi) {
        if (controller != null) {
            controller.setSugRecPoi(recPoi);
            PoiLog.log(TAG, "setSugRecPoi poi: " + recPoi);
        }
    }

    public void setAbsorbAddress(RpcPoi absorbPoi, String absorbSource) {
        if (controller != null) {
            controller.setAbsorbAddress(absorbPoi, absorbSource);
            PoiLog.log(TAG, "setAbsorbAddress...: " + absorbPoi);
        }
    }

    public void setPinOperation(String operation) {
        if (controller != null) {
            controller.setPinOperation(operation);
            PoiLog.log(TAG, "setPinOperation op: " + operation);
        }
    }

    /**
     * No null check here, so calling this before start throws NullPointerException.
     */
    public void setPinVisible(boolean pinVisible) {
        controller.setPinVisible(pinVisible);
    }

    /**
     * Looks the bubble up under the same mode string that buildParam gives the pin, and casts the
     * result unchecked to the caller's type; a wrong type fails with ClassCastException where the
     * result is assigned.
     */
    public <T extends BaseBubble> T findBubble(Class bubbleClazz) {
        return (T) controller.findBubble(bubbleClazz, "destination_confirm_mode");
    }

    public void setListener(DestinationPinListener listener) {
        this.listener = listener;
    }

    public void setDestinationLocation(final LatLng location, boolean immediateCheck,
                                       Float zoom, boolean isInterrupt, final String source) {
        PoiLog.log(TAG, "setDestinationLocation set loc move to: " + location);
        // The user-view padding is recomputed from the context on every call and passed along with
        // the target.
        final ZoomParams userView = PaddingUtil.getUserViewPadding(context);

        // immediateCheck is inverted here, so a caller passing true hands false to the controller
        // in that position; zoom is passed as a boxed Float, so null reaches the controller
        // unchanged.
        controller.setDestinationLocation(location, source, userView, isInterrupt, !immediateCheck, zoom);
    }

    public void guideBestView(ZoomParams customZoomParams, LatLng animationCenterLatlng,
                              List<AppInfo> polyLineArray, String source) {
        PoiLog.log(TAG, "doGuideBestView--source:" + source
                + "--padding=" + customZoomParams
                + "--iMapElements.size="
                + (CollectionUtil.isEmpty(polyLineArray) ? 0 : polyLineArray.size())
        );

        // The size is read only when CollectionUtil.isEmpty is false; source is used for the log
        // line and not passed on.
        if (controller != null) {
            controller.guideBestView(customZoomParams, animationCenterLatlng, polyLineArray);
        }
    }

    /**
     * Returns false before start instead of failing.
     */
    public boolean isPinOperating() {
        if (null != controller) {
            return controller.isPinOperating();
        } else {
            return false;
        }
    }

    /**
     * Before start this reports false for any location.
     */
    public boolean isLocationInside(LatLng latLng) {
        if (null != controller) {
            return controller.isLocationInside(latLng);
        } else {
            return false;
        }
    }

    @Override
    public void onStartDragging() {
        PoiLog.log(TAG, "onStartDragging");
        if (null != listener) {
            listener.onStartDragging();
        }
    }

    @Override
    public void onDestinationLoading(LatLng latLng, String operation) {
        PoiLog.log(TAG, "onDestinationLoading: " + latLng);
        if (null != listener) {
            listener.onDestinationLoading(latLng, operation);
        }
    }

    @Override
    public void onDestinationAddressChanged(CommonAddressResult result) {
        // Logging needs a result with valid base info, but the result is forwarded even when null
        // or invalid, so the listener sees both cases.
        if (result != null && result.getAddress() != null && result.getAddress().isBaseInfoValid()) {
            PoiLog.log(TAG, "onDestinationAddressChanged: "
                    + result.getAddress().base_info);
        }

        if (null != listener) {
            listener.onDestinationAddressChanged(result);
        }
    }

    /**
     * Unlike the other callbacks this one is not logged.
     */
    @Override
    public void onAddressFetched(CommonAddressResult addressResult) {
        if (null != listener) {
            listener.onAddressFetched(addressResult);
        }
    }

    @Override
    public void onFetchAddressFailed(LatLng location, String operation) {
        PoiLog.log(TAG, "onFetchAddressFailed");
        if (null != listener) {
            listener.onFetchAddressFailed(location, operation);
        }
    }

    /**
     * Copies nine fields one by one into a fresh VersionUtil; location must be non-null, since its
     * getters are called directly.
     */
    @NonNull
    public final VersionUtil convertLocation(DIDILocation location) {
        VersionUtil loc = new VersionUtil();

        loc.latitude = location.getLatitude();
        loc.longitude = location.getLongitude();
        loc.accuracy = location.getAccuracy();
        loc.bearing = location.getBearing();
        loc.speed = location.getSpeed();
        loc.time = location.getTime();
        loc.provider = location.getProvider();
        loc.altitude = location.getAltitude();
        loc.coordinateType = location.getCoordinateType();

        return loc;
    }

    /**
     * Needs selectParam set, so it only works from start onward. Caller id and access key id are
     * always copied; uid and token only when a user info callback exists; start and end POIs only
     * when their pair exists and reports itself valid, so an invalid pair leaves that POI unset.
     * The builder is always marked enabled.
     */
    public final PinParam buildParam() {
        PinParam.Builder builder = new PinParam.Builder(context,
                map, selectParam.productid, selectParam.accKey, "destination_confirm_mode");

        builder.setCallerId(selectParam.callerId);
        if (null != selectParam.getUserInfoCallback) {
            builder.setUid(selectParam.getUserInfoCallback.getUid());
            builder.setToken(selectParam.getUserInfoCallback.getToken());
        }
        if (null != selectParam.startPoiAddressPair && selectParam.startPoiAddressPair.isValid()) {
            builder.setStartPoi(selectParam.startPoiAddressPair.rpcPoi);
        }
        if (null != selectParam.endPoiAddressPair && selectParam.endPoiAddressPair.isValid()) {
            builder.setEndPoi(selectParam.endPoiAddressPair.rpcPoi);
        }
        builder.setAccessKeyId(selectParam.accessKeyId);
        builder.setEnabled(true);

        return builder.build();
    }
}
