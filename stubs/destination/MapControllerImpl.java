// Stand-in for the destination pin SDK's engine: moves the pin (the camera centre) and fetches its address from the POI service through the app's POI client.
package destination;

import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomParams;
import com.didi.sdk.map.common.base.DestinationPinListener;
import com.didi.sdk.map.common.base.MapOverlay;
import com.didi.sdk.map.common.base.bubble.Bubble;
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.poi.ApiClient;
import map.destination.MapController;
import mapelement.AppInfo;
import mapparam.PinParam;
import signtype.Callback2;

public class MapControllerImpl implements MapController {
    private static final long DELAYED_CHECK_MS = 500;

    private final PinParam param;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DestinationPinListener> listeners = new CopyOnWriteArrayList<>();
    private final java.util.Map<String, Bubble> bubbles = new HashMap<>();
    private RpcPoi sugRecPoi;
    private String operation;
    private boolean pinVisible = true;
    private boolean started = true;
    private int request;

    public MapControllerImpl(PinParam param) {
        this.param = param;
    }

    @Override
    public void addListener(DestinationPinListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(DestinationPinListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setSugRecPoi(RpcPoi poi) {
        sugRecPoi = poi;
    }

    @Override
    public void setAbsorbAddress(RpcPoi poi, String source) {
        sugRecPoi = poi;
    }

    @Override
    public void setPinOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public void setDestinationLocation(LatLng location, String source, ZoomParams userView, boolean isInterrupt,
                                       boolean delayCheck, Float zoom) {
        if (location == null || !started) {
            return;
        }
        Map map = param.map;
        if (map != null) {
            map.moveCamera(zoom != null ? CameraUpdateFactory.newLatLngZoom(location, zoom) : CameraUpdateFactory.newLatLng(location));
        }
        final String op = operation;
        for (DestinationPinListener l : listeners) {
            l.onDestinationLoading(location, op);
        }
        final int id = ++request;
        Runnable fetch = () -> fetchAddress(id, location, op);
        if (delayCheck) {
            main.postDelayed(fetch, DELAYED_CHECK_MS);
        } else {
            fetch.run();
        }
    }

    /** Asks the POI service what is at the pin; only the answer to the latest move is told. */
    private void fetchAddress(final int id, final LatLng location, final String op) {
        ReverseGeoParam p = new ReverseGeoParam();
        p.productid = param.productId;
        p.accKey = param.accKey;
        p.callerId = param.callerId;
        p.coordinate_type = "gcj02";
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.lat = location.latitude;
        target.lng = location.longitude;
        target.coordinate_type = "gcj02";
        p.targetAddress = target;
        ApiClient.getInstance(param.context).reverseGeo(p, new Callback2<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult result) {
                if (id != request || !started) {
                    return;
                }
                if (result == null || result.errno != 0 || result.rego_result == null || result.rego_result.isEmpty()
                        || result.rego_result.get(0) == null || !result.rego_result.get(0).isBaseInfoValid()) {
                    failed(location, op);
                    return;
                }
                RpcPoi poi = result.rego_result.get(0);
                CommonAddressResult address = new CommonAddressResult(poi, false, poi.base_info.displayname);
                for (int i = 1; i < result.rego_result.size(); i++) {
                    address.getPoiList().add(result.rego_result.get(i));
                }
                address.setOperation(op);
                address.setSource("backend");
                for (DestinationPinListener l : listeners) {
                    l.onDestinationAddressChanged(address);
                    l.onAddressFetched(address);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (id == request && started) {
                    failed(location, op);
                }
            }
        });
    }

    private void failed(LatLng location, String op) {
        for (DestinationPinListener l : listeners) {
            l.onFetchAddressFailed(location, op);
        }
    }

    @Override
    public void guideBestView(ZoomParams padding, LatLng center, List<AppInfo> elements) {
        Map map = param.map;
        if (map == null || center == null) {
            return;
        }
        if (padding != null) {
            map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        map.moveCamera(CameraUpdateFactory.newLatLng(center));
    }

    /** The stand-in map takes no drags, so the pin is never being dragged. */
    @Override
    public boolean isPinOperating() {
        return false;
    }

    @Override
    public boolean isLocationInside(LatLng latLng) {
        return latLng != null;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
        main.removeCallbacksAndMessages(null);
        for (Bubble b : bubbles.values()) {
            b.hide();
        }
    }

    @Override
    public void setStyle(String url) {
    }

    @Override
    public void addOverlay(MapOverlay overlay) {
    }

    @Override
    public void removeOverlay(MapOverlay overlay) {
    }

    @Override
    public void showLocationMarker(LatLng point, String msg, ZoomParams zp, boolean x, boolean y, Float rank) {
    }

    @Override
    public void setPinVisible(boolean visible) {
        pinVisible = visible;
    }

    @Override
    public void showPoi(RpcPoi poi, String title) {
    }

    @Override
    public void removePoi(RpcPoi poi) {
    }

    @Override
    public boolean isReady() {
        return param.map != null;
    }

    @Override
    public void clearMarkers() {
    }

    @Override
    public boolean isMapMoving() {
        return false;
    }

    /** The pin's text bubble of a mode, made on first use. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Bubble> T findBubble(Class<T> cls, String tag) {
        Bubble b = bubbles.get(tag);
        if (b == null && cls.isAssignableFrom(CommonPoiSelectBubble.class)) {
            b = new CommonPoiSelectBubble();
            bubbles.put(tag, b);
        }
        return cls.isInstance(b) ? (T) b : null;
    }

    @Override
    public boolean containsLatLng(LatLng location) {
        return location != null;
    }

    @Override
    public void drawRoute(ZoomParams zp, LatLng source, List<AppInfo> infosList) {
    }
}
