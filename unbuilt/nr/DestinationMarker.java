/*
 * Reacts to a changed map marker by posting work to the main thread that sends the marker's point
 * of interest as a destination request and moves the map camera to its coordinates.
 */
package nr;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.util.ThreadUtils;
import com.sdk.poibase.model.RpcPoi;

import ir.MapPresenter;
import poimarker.MarkerListener;
import app.layout.MapMarkerItem;
import app.map.MapCameraUtils;
import app.poi.LogUtil2;
import vr.AppContext;

public class DestinationMarker extends MarkerListener {
    public DestinationMapController controller;
    public MapPresenter presenter;


    public DestinationMarker(MapPresenter mapPresenter, HpCommonPoiMarker hpCommonPoiMarker, DestinationMapController controller) {
        super(mapPresenter, hpCommonPoiMarker);
        this.presenter = mapPresenter;
        this.controller = controller;
    }

    /**
     * Stops with a log entry when the item has no point of interest; otherwise builds the position
     * from base_info, requests the destination with the current city id and the "click_poi" and
     * "frontend" strings, logs, then moves the camera there.
     */
    public final void handleMarkerClick(final MapMarkerItem item) {
        if (item.getPoi() == null) {
            LogUtil2.debug("SearchRDMarkClickListener", "rdmarkeronclick click_rec move to %s", "no_start");
            return;
        }
        // getPoi() and base_info are dereferenced here, after the null poi case has returned above.
        LatLng latLng = new LatLng(item.getPoi().base_info.lat, item.getPoi().base_info.lng);
        SearchLocationStore.getDestinationRequester().requestDestination(item.getPoi(), true, latLng, AppContext.getInstance().getCityId(), "click_poi", "frontend");

        RpcPoi poi = item.getPoi();
        LogUtil2.debug("SearchRDMarkClickListener", "rdmarkeronclick click_rec move to %s", poi == null ? "no_start" : poi.toString());
        MapCameraUtils.moveCamera(this.presenter.getMap(), latLng, true);
    }

    @Override
    public void onMarkerChanged(final MapMarkerItem item) {
        // The base handling runs first on the calling thread; the click handling is posted through
        // ThreadUtils.runOnMainThread and so always comes after it.
        super.onMarkerChanged(item);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleMarkerClick(item);
            }
        });
    }
}
