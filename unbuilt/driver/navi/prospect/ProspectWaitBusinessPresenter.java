/*
 * Keeps a map framed on the route's end point and the driver's location. onStart2 stores the
 * route, registers on EventBus and starts a self-reposting loop that refits the view every 8 s
 * while the map is visible. onOperationChanged pauses that loop while the user moves the map, and
 * onStop tears everything down. Most setters and map callbacks end in refreshRoute, which gathers
 * the points for zoomToPoints. Route getters read routeInfo, so they assume onStart2 has run.
 */
package driver.navi.prospect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.driver.utils.DriverReportFunctions;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.RouteData;
import com.didichuxing.map.maprouter.sdk.base.IRouteData;

import java.util.ArrayList;
import java.util.List;

import app.nav.common.NavUtils;
import app.nav.common.NavLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import car.holder.MapVisibleEvent;
import car.holder.ClickableFlagHolder;

import app.navi.core.RouteParams;

import business.BaseBusinessPresenter;
import business.BusinessContract;

public class ProspectWaitBusinessPresenter
        extends BaseBusinessPresenter
        implements ProspectWaitContract.Presenter {

    public static final String TAG = "ProspectWaitBusinessPresenter";
    public static final int MSG_AUTO_ZOOM = 101;
    public static final int AUTO_ZOOM_DELAY_MS = 8000;
    /**
     * Updated from MapVisibleEvent; while false the loop keeps ticking but skips refreshRoute.
     */
    public boolean mapVisible = true;
    public RouteData routeInfo;
    public ProspectWaitContract.View view;
    /**
     * Set when a map gesture starts and cleared by the next loop tick or resetZoom; it decides
     * whether ending a gesture resets the zoom button.
     */
    public boolean operating = false;
    public boolean stopped = false;

    public Handler autoZoomHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == MSG_AUTO_ZOOM) {
                // The stopped check comes first, so a stopped presenter neither refreshes nor
                // reposts.
                if (stopped) {
                    NavLogger.logInfo(TAG, "Auto zoom to full nav return");
                    return;
                }
                if (mapVisible) {
                    NavLogger.logInfo(TAG, "Auto zoom to best view");
                    refreshRoute();
                }
                operating = false;
                NavLogger.logInfo(TAG, "Auto zoom to best view and loop again");
                // Reposting keeps one tick every 8000 ms until stopAutoZoomLoop removes it; a
                // hidden map still reposts.
                autoZoomHandler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, AUTO_ZOOM_DELAY_MS);
            }
            super.handleMessage(msg);
        }
    };

    public ProspectWaitBusinessPresenter(BusinessContract.BusinessView view, String scene, int fromType) {
        super(view, scene, fromType);
        // The cast assumes the view also implements ProspectWaitContract.View and throws
        // ClassCastException otherwise.
        this.view = (ProspectWaitContract.View) view;

    }

    private void startAutoZoomLoop() {
        stopped = false;
        if (autoZoomHandler != null) {
            // Removing first keeps at most one pending tick, so repeated starts restart the 8 s
            // wait instead of stacking loops.
            autoZoomHandler.removeMessages(MSG_AUTO_ZOOM);
            autoZoomHandler.sendEmptyMessageDelayed(MSG_AUTO_ZOOM, AUTO_ZOOM_DELAY_MS);
        }
    }

    private void stopAutoZoomLoop() {
        stopped = true;
        if (autoZoomHandler != null) {
            autoZoomHandler.removeMessages(MSG_AUTO_ZOOM);
        }
    }


    @Override
    public void onMapCenterChanged(LatLng markerLatLng) {
        if (markerHelper != null) {
            // The markerLatLng argument is never read, which is why onMapReady can pass null.
            markerHelper.showMarker(getEndLatLng(), 98);
        }
        refreshRoute();
    }

    @Override
    public LatLng convertLatLng(com.didi.common.map.model.LatLng latLng) {
        if (latLng != null) {
            return new LatLng(latLng.latitude, latLng.longitude);
        } else {
            return null;
        }
    }

    /**
     * Reads routeInfo without a null check, so it must not run before onStart2; refreshRoute and
     * onMapCenterChanged depend on it.
     */
    @Override
    public LatLng getEndLatLng() {
        //终点
        return toLatLng(routeInfo.getEndPoint());
    }

    @Override
    public NaviPoi getEndNaviPoi() {
        return toNaviPoi(routeInfo.getEndPoint());
    }

    @Override
    public void setMarkerType(int markerType) {
        this.markerType = markerType;
        refreshRoute();
    }

    @Override
    public void reportStatus() {
        DriverReportFunctions.reportNavStatus(context, false, reportScene,
                false, RouteParams.getSharedInstance().getPriority());

    }

    @Override
    public List<DriverRouteParamReq.RouteParam> getRouteParamList() {
        return null;
    }

    @Override
    public void resetZoom() {
        operating = false;
        refreshRoute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopped is set and messages removed before autoZoomHandler is nulled; both loop methods
        // check for null, so later calls leave the handler alone.
        stopped = true;
        view.stop();
        stopAutoZoomLoop();
        if (markerHelper != null) {
            markerHelper.destroy();
        }
        // EventBus rejects registering a subscriber that is already registered, so each onStart2
        // needs a matching onStop.
        EventBus.getDefault().unregister(this);
        autoZoomHandler = null;
        NavLogger.logInfo(TAG, "onStop()");
    }

    public final LatLng getStartLatLng() {
        //起点
        if (routeInfo != null) {
            return toLatLng(routeInfo.getStartPoint());
        }
        return null;
    }

    @Override
    public LatLng getCurrentLatLng() {
        //司机定位
        LatLng l = NavUtils.toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
        if (l != null) {
            return l;
        }
        // Falls back to the route start when no location is known, and to null when no route is
        // set either.
        return getStartLatLng();
    }

    @Override
    public NaviPoi getCurrentNaviPoi() {
        //司机定位
        NaviPoi l = new NaviPoi();
        l.point = getCurrentLatLng();
        return l;
    }

    @Override
    public BusinessContract.SecondaryView getSecondaryView() {
        return null;
    }

    @Override
    public void setMapZoom(int zmZoom) {
        mapZoom = zmZoom;
        refreshRoute();
    }

    @Override
    public void onMapReady(DidiMap didiMap) {
        // Fits the view as soon as the map is ready instead of waiting for the first 8 s tick.
        onMapCenterChanged(null);

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapVisibleEvent(MapVisibleEvent event) {
        if (event != null) {
            mapVisible = event.isVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(ClickableFlagHolder event) {
        // A null event counts as not clickable and hides the message view.
        if (event != null && event.isClickable()) {
            view.onMsgViewShow();
        } else {
            view.onMsgViewHide();
        }
    }

    @Override
    public void onStart2(@NonNull IRouteData iroutedata) {
        // routeInfo is set before super.onStart2 so the route getters already work during the base
        // start-up; the cast expects a RouteData.
        routeInfo = (RouteData) iroutedata;
        super.onStart2(iroutedata);
        stopped = false;
        EventBus.getDefault().register(this);
        startAutoZoomLoop();
        NavLogger.logInfo(TAG, "onStart()");
    }

    @Override
    public void onOperationChanged(boolean isOperation) {
        NavLogger.logInfo(TAG, "operationMap isOperation：" + isOperation);
        // Starting a gesture stops the loop and flags operating; ending one restarts it with a
        // fresh 8 s wait, and the button is reset only if operating was already cleared, e.g. by
        // resetZoom.
        if (isOperation) {
            view.updateZoomBtnStatus(true);
            stopAutoZoomLoop();
            operating = true;
        } else {
            startAutoZoomLoop();
            if (!operating) {
                NavLogger.logInfo(TAG, "operationMap updateZoomBtnStatus:");
                view.updateZoomBtnStatus(false);
            }
        }
    }

    @Override
    public void refreshRoute() {
        //以终点和司机位置调整地图视野
        List<LatLng> points = new ArrayList<>();
        points.add(getEndLatLng());
        // A location is fetched only when none is cached, so an existing lastLocation is reused
        // here rather than refreshed.
        if (lastLocation == null) {
            lastLocation = DIDILocationManager.getInstance(context)
                    .getLastKnownLocation();
        }
        if (lastLocation != null) {
            points.add(new LatLng(lastLocation.getLatitude(),
                    lastLocation.getLongitude()));
        }
        // The list always holds the end point and adds the driver only when known, e.g. one point
        // before any location fix and two afterwards.
        zoomToPoints(points);
    }
}
