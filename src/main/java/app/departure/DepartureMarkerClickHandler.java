/*
 * Handles a tap on a departure candidate marker by turning that marker's POI into the chosen
 * departure. The constructor only stores the parameter model, the marker and the controller type.
 * onChanged then uses them in order: it flags the tap on DepartureController, requests a departure
 * for the POI's coordinates, records click tracking with the current fence info, and moves the map
 * camera to the same point.
 */
package app.departure;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureControllerType;
import com.didi.sdk.map.mappoiselect.DepartureExtraParams;
import com.didi.sdk.map.mappoiselect.DetectCallback;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import map.departure.MapCameraHelper;

import app.poi.LogUtil2;

import appcontext.AppContext;

import marker.DepartureItem;
import tracker.DepartureTracker;

public class DepartureMarkerClickHandler implements DepartureItem.DepartureListener {
    public final IDepartureParamModel paramModel;
    public HpDepartureMarker marker;
    public DepartureControllerType controllerType;

    public DepartureMarkerClickHandler(IDepartureParamModel paramModel, HpDepartureMarker marker, DepartureControllerType controllerType) {
        DepartureControllerType defaultType = DepartureControllerType.DEPARTURE_V6;
        this.paramModel = paramModel;
        this.marker = marker;
        this.controllerType = controllerType;
    }

    /**
     * A POI-less item only logs "no_start" and returns, so no flag, request, tracking or camera
     * move happens. Otherwise the single LatLng built from the POI's base_info is used both for
     * the departure request and for the final camera move.
     */
    @Override
    public void onChanged(DepartureItem item) {
        if (item.getPoi() == null) {
            LogUtil2.logDebug("departuretask", "rdmarkeronclick click_rec move to %s", "no_start");
            return;
        }
        DepartureController.setMarkerClicked(true);
        LatLng requestLatLng = new LatLng(item.getPoi().base_info.lat, item.getPoi().base_info.lng);
        DetectCallback.getInstance().requestDeparture(item.getPoi(), true, requestLatLng,
                paramModel.getCallerId(), true, AppContext.getInstance().getCityId(), "click_poi", "frontend",
                DepartureExtraParams.build(paramModel.getScene(), controllerType, false));
        // The fence info is read after requestDeparture. A null fence is tracked as
        // "absorb_no_fence", and a null POI maps to "no_searchid" and a null base_info.
        FenceInfo fenceInfo = DetectCallback.getInstance().getFenceInfo();
        RpcPoi markerPoi = item.getPoi();
        DepartureTracker.trackPoiClick(markerPoi, paramModel.getContext(), paramModel.getPhone());
        DepartureTracker.trackDeparture(true, true, "click_rec", fenceInfo == null ? "absorb_no_fence" : fenceInfo.fenceId,
                markerPoi == null ? "no_searchid" : markerPoi.searchId, markerPoi == null ? null : markerPoi.base_info);
        LogUtil2.logDebug("departuretask", "rdmarkeronclick click_rec move to %s", markerPoi == null ? "no_start" : markerPoi.toString());
        MapCameraHelper.moveCameraTo(paramModel.getMap(), requestLatLng);
    }
}
