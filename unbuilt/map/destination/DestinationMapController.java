/*
 * Keeps the destination pin and map camera in line with the shared SearchLocationStore singleton,
 * and relays address events to registered AddressListener instances. Map gestures arrive through
 * onScroll, onCameraMove and onMapStopMove. When the camera settles, the code does one of three
 * things: snaps to a fence station or nearby POI, reuses the stored address, or asks MapMoveHelper
 * for a new lookup tagged with the next moveSequence value. Results come back through onReceive as
 * an EventMessage carrying either an address or a bare coordinate, and the dispatch methods fan
 * them out to listeners inside runnables handed to ThreadUtil.post. start must run before camera
 * moves take effect, stop tears everything down, and notifyEnabled gates one round of callbacks at
 * a time.
 */
package map.destination;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds2;
import com.didi.common.map.model.MarkerModel;
import com.didi.common.map.model.ZoomParams;
import com.didi.common.map.model.cameraPosition;
import com.didi.sdk.map.common.R;
import com.didi.sdk.map.common.base.AddressListener;
import com.didi.sdk.map.common.base.BaseController;
import com.didi.sdk.map.common.base.bubble.Bubble;
import com.didi.sdk.map.common.base.bubble.BubbleUtil;
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.util.ThreadUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;

import absorb.AbsorbController;

import sg.AppInfoProxy;

import app.util.CollectionUtils;

import event.EventMessage;
import event.Subscribe;

import map.fence.FenceOverlay;

import app.poi.LogUtil2;

import logging.LoggerFactory;

import mapcore.CityInfo;
import mapcore.Presenter;

import mapelement.AppInfo;

import app.map.GeoUtils;
import app.map.MapCameraUtils;
import app.map.MapLevelConfig;
import maputil.PoiUtils;

import markers.MarkerItem;

import poimarker.PoiMarkerManager;

/**
 * 描述：目的地地图控制层 功能: 在用户目的地拖动地图和选择poi的时候，反查地址
 */
public class DestinationMapController extends BaseController implements MapController {


    /**
     * Log tag for every LogUtil2 call here; it is a non-final public static, so reassigning it
     * changes the tag for all instances.
     */
    public static String TAG = "hundredfortysixebeuzzxc";

    /**
     * 地图最大缩放等级
     */
    public static final int MAX_ZOOM_LEVEL = 19;

    /**
     * 地图最小的缩放等级
     */
    public static final int MIN_ZOOM_LEVEL = 15;

    /**
     * 地址跳转
     */
    public static final int TYPE_ADDRESS = 1;

    /**
     * 经纬度跳转
     */
    public static final int TYPE_LATLNG = 2;

    /**
     * Last target passed to showLocationMarker, cleared by stop; the camera move in
     * showLocationMarker copies this value rather than reading the store's destination.
     */
    public LatLng destinationLatLng;

    /**
     * Pin created lazily by addDestinationMarker only when absent, the map type is non-zero and a
     * camera position exists; clearMarkers sets it back to null, so every reader null-checks it.
     */
    public HpCommonPoiMarker destinationMarker;

    /**
     * Padding remembered from the last showLocationMarker call; the camera moves in this class
     * take padding as an argument instead of reading this field.
     */
    public ZoomParams zoomParams;

    /**
     * Read only when the pin is created, so assigning it after the pin exists does not reach that
     * pin; stop nulls it.
     */
    public View.OnClickListener markerClickListener;

    /**
     * 是否允许回播地址
     */
    public boolean notifyEnabled = true;

    /**
     * 对外允许回调的地址监听器
     */
    public List<AddressListener> addressListeners = new ArrayList<AddressListener>();

    /**
     * 吸附选中的POI
     */
    public RpcPoi absorbedPoi = null;
    /**
     * 第一次开始拖动地图的时候，需要通知出发点发生变化
     */
    public boolean needNotifyAddressByStartDrag = false;

    /**
     * 目的地地址拖动原因
     */
    public String moveReason = "";

    /**
     * Created once per controller in the constructor, used by onMapReady to fit the initial view,
     * and released in stop.
     */
    public AbsorbController absorbController;

    // 构造
    public DestinationMapController(@NonNull Presenter presenter) {
        super(presenter);
        // POI markers start disabled here, right after the base class has set up poiMarkerManager;
        // the absorb controller shares the same presenter.
        poiMarkerManager.setEnabled(false);
        absorbController = new AbsorbController(presenter);
    }


    private void onDragStart() {
        // Advancing moveSequence means the next lookup requested by onMapStopMove carries a newer
        // number than any issued before this drag.
        moveSequence.getAndIncrement();
        dispatchDragStart();
    }

    @Override
    public void setAbsorbedPoi(RpcPoi absorbedPoi) {
        // Writes only to the shared store; the absorbedPoi field of this instance is assigned
        // separately by doMoveToPoi.
        SearchLocationStore.getInstance().setAbsorbedPoi(absorbedPoi);
    }

    private void registerMapListeners() {
        // Removing first keeps the same mapListener from being registered twice when start runs
        // after an earlier registration.
        unregisterMapListeners();
        if (map != null) {
            map.addOnCameraChangeListener(mapListener);
            map.addOnMapDragListener(mapListener);
        }

    }

    public static void resetAddressRetry() {
        // Static because the retry count lives in the store singleton; onMapStopMove increments it
        // after each nearby-POI snap and passes it to findNearestPoi.
        SearchLocationStore.getInstance().setRetryCount(0);
    }

    @Override
    public boolean isReady() {
        // True only for the reasons drag_map or default, compared case-insensitively against the
        // moveReason field; requestPoiInfo passes the negation of this to updatePois.
        return "drag_map".equalsIgnoreCase(moveReason)
                || "default".equalsIgnoreCase(moveReason);
    }

    /**
     * Returns false only when all of these hold: the camera is already at latLng; the stored
     * address has a POI in the current app city; the camera matches the stored destination; the
     * last move was not a sug/rec one; and the zoom is either omitted or equal to the camera zoom.
     * Example: same point, zoom 17 requested while the camera shows 16, gives true, so the camera
     * is moved again.
     */
    private boolean needUpdateDestination(LatLng latLng, Float zoom) {
        LatLng cameraLatLng = getMapCenter();
        if (!GeoUtils.isSameLatLng(cameraLatLng, latLng)) {
            return true;
        }
        CommonAddressResult commonAddressResult = SearchLocationStore.getInstance().getCurrentAddress();
        if (commonAddressResult != null && commonAddressResult.getPoi() != null
                && SearchLocationStore.getInstance().getDestinationLatLng() != null
                && AppInfoProxy.getInstance().getCityId().equals(commonAddressResult.getCityId())
                && GeoUtils.isSameLatLng(
                cameraLatLng, SearchLocationStore.getInstance().getDestinationLatLng())
                && !SearchLocationStore.getInstance().isSugOrRec()) {
            if (zoom == null) {
                LogUtil2.d(TAG, "using last zoom level.");
                return false;
            }
            // A missing camera position counts as zoom 0, so any real requested zoom differs and
            // the method returns true; Float.equals compares exact values, so 16.0 and 16.0001 are
            // different.
            Float lastZoom = map.getCameraPosition() != null ? (float) map.getCameraPosition().zoom : 0;
            if (zoom.equals(lastZoom)) {
                LogUtil2.d(TAG, "zoom level the same.");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean containsLatLng(LatLng latLng) {
        // Delegates to the marker manager: true only if a selected POI marker sits at latLng.
        return poiMarkerManager.isMarkerSelectedAt(latLng);
    }


    public void dispatchCityChange(final CommonAddressResult addressResult) {
        // addressResult must not be null because getReason is called on it; only the change_city
        // reason resets the retry count.
        if ("change_city".equals(addressResult.getReason())) {
            resetAddressRetry(); // 地址重试次数清0
        }
        if (addressResult.getPoi() != null) {
            // The store city is updated right away on the calling thread, before listeners are
            // told later through the posted runnable.
            SearchLocationStore.getInstance().setCity(new CityInfo(addressResult.getPoi().base_info.city_name, addressResult.getPoi().base_info.city_id));
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.d(TAG, "对外回调：出发点城市发生变化");
                for (AddressListener addressListener : addressListeners) {
                    addressListener.onCityChanged(addressResult);
                }
            }
        });
    }

    @Override
    public void setMoveReason(String reason) {
        // Updates only the store's move reason; it does not assign the moveReason field that
        // isReady reads.
        SearchLocationStore.getInstance().setMoveReason(reason);
    }

    /**
     * 出发点开始拖动，加载中
     */
    public void dispatchDragStart() {
        // Arms needNotifyAddressByStartDrag so a later settle at an unchanged point may rewrite
        // the stored address, and turns notifications back on if showLocationMarker had switched
        // them off.
        needNotifyAddressByStartDrag = true;
        notifyEnabled = true;
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.d(TAG, "对外回调：触发点开始拖动");
                for (AddressListener addressListener : addressListeners) {
                    addressListener.onDragStart();
                }
            }
        });
    }

    @Override
    public void removeAddressListener(AddressListener addressListener) {
        LogUtil2.d(TAG, "remove address change listener");
        // addAddressListener never stores duplicates, so this single remove drops the listener
        // completely.
        if (addressListeners.contains(addressListener)) {
            addressListeners.remove(addressListener);
        }
    }


    /**
     * 地址实时变更的回调
     */
    public void dispatchAddressChange(final CommonAddressResult addressResult) {
        // A false notifyEnabled swallows exactly one address callback and re-arms notifications,
        // so suppression lasts for one event only.
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }
        // The result is captured as final and delivered later, so listeners see whatever list is
        // present when the runnable runs.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.d(TAG, "对外回调：出发点地址发生变化:%s",
                        addressResult == null ? "no_address" : addressResult.getAddress());
                //执行实际回调
                for (AddressListener addressListener : addressListeners) {
                    addressListener.onAddressChanged(addressResult);
                }
            }
        });
    }

    /**
     * 添加目的地大头针marker
     */
    public final void addDestinationMarker() {
        // An existing pin is never replaced, and no pin is made while the map type is 0 or the
        // camera has no position; the new pin starts at the current camera target.
        if (destinationMarker == null && paramConfig.getMap().getMapType() != 0 && map.getCameraPosition() != null) {
            LogUtil2.d(TAG, "addDestinationMarker CameraPosition=" + (map.getCameraPosition() != null ? map.getCameraPosition().target : null));
            destinationMarker = HpCommonPoiMarker.create(paramConfig,
                    map.getCameraPosition().target,
                    HpCommonPoiMarker.MarkerType.TYPE_VERSION_60);

            destinationMarker.getMarkerView().setOnClickListener(markerClickListener);
        }
    }

    public void dispatchLoadingLocation(final LatLng latLng, final String reason) {
        // The drag flag is armed even when notifications are off. Unlike the other dispatchers
        // this one does not reset notifyEnabled on suppression, so the next address, failure or
        // loading event is suppressed as well.
        needNotifyAddressByStartDrag = true;
        if (!notifyEnabled) {
            return;
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.d(TAG, "对外回调：出发点开始Loading location %s", latLng == null ? "no_latlng" : latLng.toString());
                for (AddressListener addressListener : addressListeners) {
                    addressListener.onLoadingLocation(latLng, reason);
                }
            }
        });
    }

    public PoiMarkerManager getPoiMarkerManager() {
        return poiMarkerManager;
    }

    @Override
    public void setPinVisible(boolean visible) {
        // No-op while no pin or pin view exists, so visibility set before creation is not
        // remembered.
        if (destinationMarker != null && destinationMarker.getMarkerView() != null) {
            destinationMarker.getMarkerView().setVisible(visible);
        }
    }

    @Override
    public void onScroll() {
        // Only the first scroll of a gesture starts a drag: it advances moveSequence, creates the
        // pin if needed and sets the store reason to drag_map; later scrolls skip this while
        // isDragging stays true.
        if (!isDragging) {
            LogUtil2.i(TAG, "onScroll ");
            onDragStart();
            addDestinationMarker();
            isDragging = true;
            setMoveReason("drag_map");
        }
        // A pending scroll advances moveSequence once more and is consumed, so one gesture can
        // bump the sequence twice.
        if (scrollPending) {
            moveSequence.getAndIncrement();
            scrollPending = false;
        }
    }

    @Override
    public void showPoi(RpcPoi rpcPoi, String reason) {
        LogUtil2.d(TAG, "SearchController.setAbsorbAddress... rpcPoi: " + rpcPoi + "--moveReason=" + reason);
        // Null or invalid POIs are ignored without touching the store or the camera.
        if (rpcPoi == null || !rpcPoi.isValid()) {
            return;
        }
        LatLng target = new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng);
        // The store is updated before the camera moves, tagged as a card-list click from the
        // frontend, so when the camera settles onMapStopMove can match its center against this
        // stored destination.
        SearchLocationStore.getInstance().updateDestinationPoi(
                rpcPoi, true, target, AppInfoProxy.getInstance().getCityId(),
                "click_card_list_poi", "frontend");
        MapCameraUtils.moveCamera(paramConfig.getMap(), target, true);
    }

    @Override
    public void onCameraMove(cameraPosition cameraPosition) {
        FenceInfo fenceInfo = SearchLocationStore.getInstance().getFenceInfo();
        RpcPoi nearestPoi;
        // Only absorb fences matter here. Inside the fence, an arrow is drawn from the nearest
        // station POI to the center while the controller is started and the center is not already
        // on that POI; otherwise the arrow is cleared. When no station is found nothing changes,
        // so an earlier arrow stays on screen.
        if (FenceOverlay.isAbsorbFence(fenceInfo)) { //吸附围栏内
            if (fenceOverlay.isLatLngInFence(fenceInfo, cameraPosition.target)) { //在围栏内进行吸附点光标点绘制
                nearestPoi = fenceOverlay.nearestPoi(cameraPosition.target, SearchLocationStore.getInstance().getPoiList());
                if (nearestPoi != null) {
                    LatLng nearestPoiLatlng = new LatLng(nearestPoi.base_info.lat, nearestPoi.base_info.lng);
                    // LatLng.equals is an exact comparison here, unlike the GeoUtils.isSameLatLng
                    // checks used elsewhere.
                    if (!cameraPosition.target.equals(nearestPoiLatlng) && started) {
                        //绘制移动光标点
                        fenceOverlay.drawArrow(nearestPoiLatlng, cameraPosition.target);
                    } else {
                        //隐藏光标点
                        fenceOverlay.clearArrow();
                    }
                }
            } else {
                //隐藏光标点
                fenceOverlay.clearArrow();
            }
        }
    }

    @Override
    public void checkLocationChanged() {
        // Refreshes only when the map center and stored destination differ by the
        // GeoUtils.isSameLatLng test; otherwise nothing happens.
        if (!GeoUtils.isSameLatLng(SearchLocationStore.getInstance().getDestinationLatLng(),
                getMapCenter())) {
            updateLocationState(false);
            refreshLocation();
        }
    }

    private void unregisterMapListeners() {
        // Any exception during removal is swallowed, so a failure here never aborts stop or
        // registerMapListeners.
        try {
            Map map = paramConfig.getMap();
            if (map != null) {
                map.removeOnCameraChangeListener(mapListener);
                map.removeOnMapDragListener(mapListener);
            }
        } catch (Exception ignored) {
        }
    }

    public AbsorbController getAbsorbController() {
        return absorbController;
    }

    @Override
    public boolean isMapMoving() {
        // Reports the started flag, not actual camera motion; showLocationMarker relies on this to
        // start the controller lazily.
        return started;
    }

    /**
     * 获取目的地大头针气泡
     */
    @Override
    public <T extends Bubble> T getBubble(Class<T> bubbleClz, String mode) {
        // Returns null unless the pin, its view and its bubble layout all exist; showConfirmBubble
        // depends on this null to skip showing.
        if (destinationMarker == null || destinationMarker.getMarkerView() == null ||
                destinationMarker.getMarkerView().getBubbleLayout() == null) {
            return null;
        }
        return BubbleUtil.findBubble(bubbleClz, destinationMarker.getMarkerView().getBubbleLayout(), mode);
    }

    /**
     * 根据吸附点调整地图视野
     */
    @Override
    public void drawRoute(ZoomParams params, LatLng center, List<AppInfo> ignorePois) {
        // The view fits all POI marker positions plus ignorePois, and the resulting zoom is
        // clamped into MIN_ZOOM_LEVEL..MAX_ZOOM_LEVEL around center. Example: a fitted zoom of 12
        // becomes newLatLngZoom(center, 15), 21 becomes zoom 19, and 17 keeps the fitted camera
        // including its own target.
        if (params == null || map == null) {
            return;
        }
        List<AppInfo> boundsList = new ArrayList<>();
        List<MarkerItem> rMarkers = poiMarkerManager.getMarkers();
        List<LatLng> ignoreLatlng = new ArrayList<>();

        LatLngBounds2.Builder builder = new LatLngBounds2.Builder();
        // Padding is set on the map before either branch changes the camera, so both moves happen
        // within it.
        map.setPadding(params.left, params.top, params.right, params.bottom);
        if (!CollectionUtils.isEmpty(rMarkers)) {
            for (MarkerItem markerItem : rMarkers) {
                MarkerModel marker = markerItem.getMarker();
                // Markers without a model are skipped, so they neither widen the bounds nor enter
                // ignoreLatlng.
                if (null == marker) {
                    continue;
                }
                builder.include(marker.getPosition());
                // 获取所有Marker的坐标，计算缩放等级
                ignoreLatlng.add(marker.getPosition());
                boundsList.add(marker);
            }
            if (!CollectionUtils.isEmpty(ignorePois)) {
                // ignorePois join the bounds only when at least one marker exists; with no markers
                // the else branch ignores them.
                boundsList.addAll(ignorePois);
            }
            cameraPosition cameraPosition = map.getZoomFitCamera(boundsList, ignoreLatlng, 0, 0, 0, 0, center);
            if (cameraPosition != null) {
                LogUtil2.d(TAG, "cameraPosition.zoom --cameraPosition.zoom-" + cameraPosition.zoom);
                CameraUpdate changeZoom;
                if (cameraPosition.zoom < MIN_ZOOM_LEVEL) {
                    changeZoom = CameraUpdateFactory.newLatLngZoom(center, (float) MIN_ZOOM_LEVEL);
                } else if (cameraPosition.zoom > MAX_ZOOM_LEVEL) {
                    changeZoom = CameraUpdateFactory.newLatLngZoom(center, (float) MAX_ZOOM_LEVEL);
                } else {
                    changeZoom = CameraUpdateFactory.newCameraPosition(cameraPosition);
                }
                map.changeCamera(changeZoom);
            }
        } else {

            LogUtil2.d(TAG, "rMarkers is empty not calculate zoom");
            // With no markers the zoom is left as it is and only the center moves.
            CameraUpdate changeZoom = CameraUpdateFactory.newLatLng(center);
            map.changeCamera(changeZoom);

        }


    }

    public HpCommonPoiMarker getDestinationMarker() {
        return destinationMarker;
    }

    public FenceOverlay getFenceOverlay() {
        return fenceOverlay;
    }

    public void moveToCurrentLocation() {
        LatLng center = getMapCenter();
        // Looks for a stored POI at the current center; if none matches, moveToPoi still refreshes
        // markers, but doMoveToPoi returns on the null POI.
        RpcPoi address = PoiUtils.findPoiAt(SearchLocationStore.getInstance().getPoiList(), center);
        moveToPoi(address, null, true, null);
    }

    public void moveToPoi(final RpcPoi poi, final ZoomParams zoomParams, final boolean btn, final Float zoom) {
        // Marker refresh runs on the caller's thread, while the camera move runs directly when
        // already on the main looper and is otherwise handed to ThreadUtil.post.
        requestPoiInfo(poi);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doMoveToPoi(poi, zoomParams, btn, zoom);
        } else {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    doMoveToPoi(poi, zoomParams, btn, zoom);
                }
            });
        }

    }

    public void selectPoi(RpcPoi poi, String moveReason) {
        requestPoiInfo(poi);
        // A null poi still refreshes markers with no target but moves nothing.
        if (poi != null) {
            moveToPoi(poi, null, true, null);
        }
    }

    /**
     * 移动到吸附的目的地
     */
    public final void doMoveToPoi(RpcPoi poi, ZoomParams zoomParams, boolean animation, Float zoom) {
        // Ignored before start and after stop, and for a null POI.
        if (paramConfig == null || !started) {
            return;
        }
        if (poi == null) {
            return;
        }

        this.absorbedPoi = poi;
        LatLng center = getMapCenter();

        if (this.absorbedPoi != null) {

            // When the POI already lies under the map center, absorbedPoi is cleared so the
            // settled camera is not moved again; otherwise the camera goes to the POI with the
            // given padding and zoom.
            if (GeoUtils.isSameLatLng(center, new LatLng(this.absorbedPoi.base_info.lat,
                    this.absorbedPoi.base_info.lng))) {// 吸附Poi和拖动结束位置重合时
                this.absorbedPoi = null;
            }
            if (this.absorbedPoi != null) {
                LoggerFactory.getLogger("SearchController").info("adsorption PoiInfo existed.");
                moveCameraTo(new LatLng(this.absorbedPoi.base_info.lat, this.absorbedPoi.base_info.lng), zoomParams, animation, zoom);
            }
        }
    }

    @Override
    public void start() {
        LogUtil2.d(TAG, " start");
        // start is idempotent; a second call returns before re-registering listeners or callbacks.
        if (started) {
            LogUtil2.d(TAG, " has started, ignored!");
            return;
        }
        notifyEnabled = true;
        // lastZoom goes back to -1 and is later handed to absorbController.drawRoute in
        // onMapReady.
        lastZoom = -1;
        registerMapListeners();
        SearchLocationStore.getInstance().addCallback(this);
        lifecycleSubscription = createLifecycleSubscription(context);
        initMapParams();
        this.needNotifyAddressByStartDrag = true;
        // started is set last, so doMoveToPoi calls made during this setup are still ignored.
        started = true;
    }

    public void dispatchFetchFailed(final LatLng latLng, final String reason) {
        // Same one-event suppression as dispatchAddressChange: a suppressed failure re-arms
        // notifications.
        if (!notifyEnabled) {
            notifyEnabled = true;
            return;
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.d(TAG, "dispatchOnFetchDestinationAddressFailed 对外回调：出发点反查失败");
                for (AddressListener addressListener : addressListeners) {
                    addressListener.onFetchFailed(latLng, reason);
                }
            }
        });
    }


    @Override
    public void onMapReady() {
        // The camera first moves to any stored POI under the center, then the absorb controller
        // fits the view using lastZoom.
        moveToCurrentLocation();
        absorbController.drawRoute(lastZoom);

    }

    /**
     * 锚点移动到目标位置
     */
    public void moveCameraTo(LatLng moveLatLng, ZoomParams params, boolean animation,
                             Float zoom) {
        // A null target is ignored before padding or animation state is touched.
        if (moveLatLng == null) {
            return;
        }
        //设置地图锚点位置
        if (params != null) {
            LogUtil2.d(TAG, "set map padding left:%s top:%s right:%s bottom:%s", params.left,
                    params.top, params.right, params.bottom);
            paramConfig.getMap().setPadding(params.left, params.top, params.right, params.bottom);
        }
        // Any running animation is stopped first; the update is then either animated with a
        // duration argument of 100 or applied at once.
        paramConfig.getMap().stopAnimation();
        CameraUpdate changeZoom;
        if (zoom != null) {
            // A null zoom keeps the current zoom and only recenters.
            changeZoom = CameraUpdateFactory.newLatLngZoom(moveLatLng, zoom);
        } else {
            changeZoom = CameraUpdateFactory.newLatLng(moveLatLng);
        }
        if (animation) {
            changeZoom.getParams().animated = true;
            map.animateCamera(changeZoom, 100, null);
        } else {
            map.changeCamera(changeZoom);
        }
        LogUtil2.d(TAG, "animateCamera latlng: " + moveLatLng);
    }

    @Override
    public void clearMarkers() {
        if (destinationMarker != null) {
            // The click listener is detached before removal; removal is keyed by paramConfig, and
            // the field is nulled so addDestinationMarker can create a new pin.
            destinationMarker.getMarkerView().setOnClickListener(null);
            HpCommonPoiMarker.remove(paramConfig);
            destinationMarker = null;
        }
    }

    @Override
    public void addAddressListener(AddressListener addressListener) {
        LogUtil2.d(TAG, "add address change listener");
        // Duplicates are ignored, so each listener is called at most once per event.
        if (!addressListeners.contains(addressListener)) {
            addressListeners.add(addressListener);
        }

    }


    public void requestPoiInfo(RpcPoi targetPoi) {
        CommonAddressResult commonAddressResult = SearchLocationStore.getInstance().getCurrentAddress();
        // A fresh RequestCallback is built on every call with the current pin, which may be null;
        // the last argument is true whenever isReady is false.
        poiMarkerManager.updatePois(SearchLocationStore.getInstance().getPoiList(),
                new RequestCallback(paramConfig, getDestinationMarker(), this),
                targetPoi,
                SearchLocationStore.getInstance().getSearchType(),
                SearchLocationStore.getInstance().getFenceInfo(),
                commonAddressResult,
                MapLevelConfig.getOverlayMapLevel(),
                !isReady()
        );
    }

    @Subscribe
    public void onReceive(EventMessage message) {
        // Only the modify-destination action is handled; the pin is created before any dispatch so
        // it exists when listeners are notified.
        if (TextUtils.equals(message.getAction(),
                "com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS")) {
            if (destinationMarker == null && paramConfig.getMap().getMapType() != 0) {
                LogUtil2.d(TAG, "大头针出现：回调通知外部之前");
                addDestinationMarker();
            }
            addressPending = false;
            switch (message.type) {
                case TYPE_ADDRESS:
                    // When notifications are off, dispatchAddressChange is skipped entirely and
                    // notifyEnabled is then forced back to true, so a silenced result costs
                    // exactly one event.
                    CommonAddressResult commonAddressResult = (CommonAddressResult) message.payload;
                    if (notifyEnabled) {
                        dispatchAddressChange(commonAddressResult);
                    }
                    handleCityChange(commonAddressResult);
                    fenceOverlay.clearArrow();
                    needNotifyAddressByStartDrag = false;
                    notifyEnabled = true;
                    break;
                case TYPE_LATLNG:
                    // A bare coordinate stands for a failed lookup. The store gets a placeholder
                    // address built from only lat and lng, and listeners get onFetchFailed with
                    // the operation_key extra as reason, or an empty reason when there are no
                    // extras.
                    LatLng latLng = (LatLng) message.payload;
                    String reason = "";
                    if (message.getExtras() != null) {
                        reason = message.getExtras().getString("operation_key");
                    }
                    RpcPoiBaseInfo rpcDrariTixInfo = new RpcPoiBaseInfo();
                    rpcDrariTixInfo.lat = latLng.latitude;
                    rpcDrariTixInfo.lng = latLng.longitude;
                    RpcPoi rpcPoi = new RpcPoi(rpcDrariTixInfo);
                    SearchLocationStore.getInstance().setCurrentAddress(new CommonAddressResult(rpcPoi, false, ""));
                    if (notifyEnabled) {
                        dispatchFetchFailed(latLng, reason);
                    }
                    fenceOverlay.clearArrow();
                    needNotifyAddressByStartDrag = false;
                    notifyEnabled = true;
                    break;
                default:
                    break;
            }
        }
    }

    private void handleCityChange(CommonAddressResult commonAddressResult) {
        // With no city in the store, any result with a POI counts as a change. Otherwise a change
        // needs both ids positive and different and both names non-empty. Example: current id 1
        // and new id 0 gives no dispatch; current 1 and new 4 with names gives a dispatch.
        if (commonAddressResult == null || commonAddressResult.getPoi() == null) {
            return;
        }
        CityInfo city = SearchLocationStore.getInstance().getProvider();
        if (city == null) {//容错
            dispatchCityChange(commonAddressResult);
        } else {
            RpcPoi rpcPoi = commonAddressResult.getPoi();
            String currentCityName = city.getName();
            String newCityName = rpcPoi.base_info.city_name;
            int currentCityId = city.getId();
            int newCityId = rpcPoi.base_info.city_id;
            //服务端没有返回cityID的时候，不调用cityChange
            if (newCityId != currentCityId && newCityId > 0 && currentCityId > 0 &&
                    !TextUtils.isEmpty(currentCityName) &&
                    !TextUtils.isEmpty(newCityName)) {
                dispatchCityChange(commonAddressResult);
            }
        }
    }

    @Override
    public synchronized void stop() {
        // The managers and the fence overlay are destroyed even when not started, so this also
        // cleans up a controller that never started; the rest runs once per start.
        if (poiMarkerManager != null) {
            poiMarkerManager.destroy();
        }

        if (absorbController != null) {
            absorbController.release();
        }

        if (fenceOverlay != null) {
            fenceOverlay.clearArrow();
            fenceOverlay.destroy();
        }
        if (!started) {
            return;
        }
        LogUtil2.d(TAG, "stop");
        map.stopAnimation();
        started = false;
        destinationLatLng = null;
        markerClickListener = null;
        unregisterMapListeners();
        releaseResources();

        SearchLocationStore.getInstance().removeCallback(this);
        // The store is a singleton, so clearing it resets state for every reader of
        // SearchLocationStore, not just this controller.
        SearchLocationStore.getInstance().clear();
        clearMarkers();

        // Advancing moveSequence gives the next request after a restart a number not used before
        // stop.
        moveSequence.getAndIncrement();

        resetAddressRetry();
        notifyEnabled = true;
        stopped = true;
    }


    @Override
    public void showLocationMarker(@NonNull LatLng latLng, String reason, final ZoomParams params,
                                   boolean notify, boolean btn, Float zoom) {
        LogUtil2.d(TAG, "changeDestinationLocation move to %s ", latLng);
        // Checked despite @NonNull, so a null target returns before any state changes.
        if (latLng == null) {
            return;
        }
        // The controller starts lazily on its first location request.
        if (!isMapMoving()) {
            start();
        }
        if (isRecTabHead()) {
            showConfirmBubble();
        }
        zoomParams = params;
        addressPending = false;
        // notify decides whether the events that follow this move reach listeners; the dispatchers
        // turn it back on after one suppressed event.
        notifyEnabled = notify;
        destinationLatLng = latLng;
        if (paramConfig == null) {
            LogUtil2.d(TAG, "changeDestinationLocation mParamConfig is null.");
            return;
        }

        if (needUpdateDestination(latLng, zoom)) {
            if (destinationLatLng != null) {
                needNotifyAddressByStartDrag = true;
                // btn controls animation, and the drag flag is armed so that the settle in
                // onMapStopMove may rewrite the stored address.
                moveCameraTo(new LatLng(destinationLatLng.latitude, destinationLatLng.longitude), params, btn, zoom);

            }
        } else if (notifyEnabled) {
            CommonAddressResult commonAddressResult = SearchLocationStore.getInstance().getCurrentAddress();
            if (commonAddressResult != null) { // could be null when set up.
                // When no move is needed and notifications are on, the stored address is
                // re-applied at the current camera target instead of moving the camera; a manual
                // address is tagged frontend.
                SearchLocationStore.getInstance().updateDestinationPoi(commonAddressResult.getPoi(),
                        commonAddressResult.isManual(), map.getCameraPosition().target,
                        commonAddressResult.getCityId(),
                        SearchLocationStore.getInstance().getMoveType(),
                        commonAddressResult.isManual() ? "frontend" : "none");
                LogUtil2.d(TAG, "changeDestinationLocation the same point move to %s", commonAddressResult.getPoi());
            }

        }
    }


    /**
     * 显示拖动选址的确认气泡
     */
    public final void showConfirmBubble() {

        // The pin is created right away, while the bubble lookup is posted; if no pin could be
        // made, getBubble returns null and nothing is shown.
        addDestinationMarker();
        //获取气泡

        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                CommonPoiSelectBubble carInfoBubble = getBubble(CommonPoiSelectBubble.class, "destination_confirm_mode");
                if (carInfoBubble != null) {
                    carInfoBubble.setText(context.getString(R.string.destaination_get_address_by_drag));
                    carInfoBubble.setShowRightArrow(false);
                    carInfoBubble.show();
                }
            }
        });

    }

    public final boolean isRecTabHead() {
        // Checks the store's move type; when true, onMapStopMove neither rewrites the address nor
        // requests a lookup, and showLocationMarker shows the confirm bubble.
        return "rec_tab_head".equals(SearchLocationStore.getInstance().getMoveType());
    }


    /**
     * 吸附围栏中心点
     */
    public final void moveToStationPoi(RpcPoi stationPoi, String accuracy) {
        if (paramConfig == null) {
            return;
        }
        // stationPoi must not be null, since its base_info is read before the map check.
        LatLng target = new LatLng(stationPoi.base_info.lat, stationPoi.base_info.lng);
        if (map != null) {
            SearchLocationStore.getInstance().updateDestinationPoi(stationPoi, true, target,
                    AppInfoProxy.getInstance().getCityId(), SearchLocationStore.getInstance().getMoveType(),
                    accuracy);
            LogUtil2.d(TAG, "onMapStopMove-- handleBrotherFenceInfoCondition-map_stable_absorb_rec move to %s ", stationPoi);

            map.stopAnimation();
            // The store is updated before the camera moves; moveCamera applies at once, unlike the
            // optional animation in moveCameraTo.
            map.moveCamera(CameraUpdateFactory.newLatLng(target));
        }
    }

    /**
     * 围栏内吸附到站点
     */
    public final boolean handleCurrentFenceInfo(LatLng latLng) {
        boolean shouldContinue = true;
        FenceInfo fenceInfo = SearchLocationStore.getInstance().getFenceInfo();
        RpcPoi stationPoi;
        // Returns false only when latLng is inside the fence and a nearest station exists, after
        // snapping to it; inside the fence with no station it returns true, so a lookup follows.
        if (fenceOverlay.isLatLngInFence(fenceInfo, latLng)) {
            stationPoi = fenceOverlay.nearestPoi(latLng, SearchLocationStore.getInstance().getPoiList());
            if (stationPoi != null) { //在围栏内必须有数据 ，所以处理后可以不用请求了
                shouldContinue = false;
                moveToStationPoi(stationPoi, "station");
            }
        } else {//在围栏外，需要请求
            shouldContinue = true;
        }
        LogUtil2.d(TAG, "onMapStopMove--handleCurrentFenceInfoCondition-->fence must no in poiChanged: isNeedRequestPoiInfor==" + shouldContinue);
        return shouldContinue;
    }

    @Override
    public void onMapStopMove(boolean triggeredByUser) {
        // There are three outcomes: snap to a fence station or nearby POI and return, reuse the
        // stored address, or request a new lookup.
        if (map.getCameraPosition() == null) {
            return;
        }
        LatLng centerLatlng = map.getCameraPosition().target;
        LogUtil2.d(TAG, "onMapStopMove" + (centerLatlng != null ? centerLatlng : "") + "--getDestinationLatLng()==" + (SearchLocationStore.getInstance().getDestinationLatLng() != null ? SearchLocationStore.getInstance().getDestinationLatLng() : ""));
        if (poiMarkerManager != null) {
            // The marker under the settled center is selected before any decision, so
            // containsLatLng reflects the new position.
            poiMarkerManager.selectMarkerAt(centerLatlng);
        }
        boolean isShowCardPage = isRecTabHead();
        CommonAddressResult commonAddressResult = SearchLocationStore.getInstance().getCurrentAddress();
        boolean poiChanged = true;
        // poiChanged starts as true, so with no stored address or destination a lookup is always
        // requested unless the card page is showing.
        if (commonAddressResult != null && commonAddressResult.getPoi() != null && SearchLocationStore.getInstance().getDestinationLatLng() != null) {
            if (GeoUtils.isSameLatLng(centerLatlng, SearchLocationStore.getInstance().getDestinationLatLng())) {
                //同一个点 某些情况也需要地址反查 比如根据sug选中的点
                poiChanged = SearchLocationStore.getInstance().isSugOrRec();
                LogUtil2.d(TAG, "onMapStopMove centerLatlng getDestinationLatLng isSameLatLng poiChanged: " + poiChanged);
            } else {
                FenceInfo fenceInfo = SearchLocationStore.getInstance().getFenceInfo();
                LogUtil2.d(TAG, "onMapStopMove isFenceMustAbsorb:" + FenceOverlay.isAbsorbFence(fenceInfo)
                        + "_isFenceEnable():" + fenceOverlay.isEnabled() + "_isSugOrRecOperation:" + SearchLocationStore.getInstance().isSugOrRec());
                // Fence snapping needs an absorb fence, an enabled overlay and a move that was not
                // sug/rec; a successful snap returns here without a lookup.
                if (FenceOverlay.isAbsorbFence(fenceInfo) && fenceOverlay.isEnabled() &&
                        !SearchLocationStore.getInstance().isSugOrRec()) {//吸附围栏，fence 允许吸附，而且不是sug操作时，才做处理

                    poiChanged = handleCurrentFenceInfo(centerLatlng);
                    if (!poiChanged) {
                        return;
                    }
                } else {//非吸附围栏逻辑 map_stable_absorb_5
                    String moveType = SearchLocationStore.getInstance().getMoveType();
                    int retryCount = SearchLocationStore.getInstance().getRetryCount();
                    // Nearby-POI snapping is tried only for drag_map moves; the retry count is
                    // passed in with the POI list.
                    RpcPoi adPoi = "drag_map".equals(moveType)
                            ? getPoiMarkerManager().findNearestPoi(
                            centerLatlng,
                            SearchLocationStore.getInstance().getPoiList(),
                            retryCount,
                            "destination_sensing_type",
                            MapLevelConfig.getOverlayMapLevel())
                            : null;
                    if (adPoi != null && paramConfig != null) {
                        //拖动地图时吸附到最近的poi
                        LatLng target = new LatLng(adPoi.base_info.lat, adPoi.base_info.lng);
                        SearchLocationStore.getInstance().updateDestinationPoi(adPoi, true, target,
                                AppInfoProxy.getInstance().getCityId(), moveType,
                                "frontend");
                        LogUtil2.d(TAG, "onMapStopMove map_stable_absorb_5 move to %s ", adPoi.toString());

                        moveToPoi(adPoi, null, true, null);
                        // The retry count rises after each snap, and the method returns before any
                        // lookup. Example: the first snap passes count 0 and stores 1, so the next
                        // settle passes 1.
                        SearchLocationStore.getInstance().setRetryCount(SearchLocationStore.getInstance().getRetryCount() + 1);
                        return;
                    } else {
                        LogUtil2.d(TAG, "onMapStopMove default poiChanged: true");
                    }
                }
            }
        }
        LogUtil2.d(TAG, "onMapStopMove last decide do action poiChanged: " + poiChanged + ", needNotifyAddressByStartDrag: " + needNotifyAddressByStartDrag);
        // poiChanged is false here only through the same-point branch, so commonAddressResult and
        // its POI are non-null.
        if (!poiChanged && needNotifyAddressByStartDrag && !isShowCardPage) {
            SearchLocationStore.getInstance().updateDestinationPoi(commonAddressResult.getPoi(),
                    commonAddressResult.isManual(), centerLatlng,
                    commonAddressResult.getCityId(),
                    SearchLocationStore.getInstance().getMoveType(),
                    commonAddressResult.isManual() ? "frontend" : "none");
            RpcPoi poi = commonAddressResult.getPoi();
            LogUtil2.d(TAG, "onMapStopMove _map_stable_default move to %s ", poi == null ? "no_start" : poi.toString());
        }
        if (poiChanged) {
            if (!isShowCardPage) {
                // incrementAndGet gives this request a sequence number newer than any drag-start
                // or scroll bump.
                MapMoveHelper.requestMove(null, this, triggeredByUser, moveSequence.incrementAndGet(), notifyEnabled);
            }

        }

    }


}
