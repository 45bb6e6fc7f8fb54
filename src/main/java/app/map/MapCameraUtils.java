/*
 * Static helpers that move a map's camera to a coordinate, either at once or with a short
 * animation, at the current zoom, a given zoom or a fixed close zoom. Animated moves also log the
 * camera center. Every move returns silently when the map or target is null, and halts any running
 * camera animation before it starts. A last helper runs a delayed marker animation and then
 * removes the POI marker only if the camera ended up centered on that POI.
 */
package app.map;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerView;
import com.didi.sdk.util.UiThreadHandler;

import app.layout.MarkerItem;
import com.didi.sdk.logging.LoggerFactory;
import app.poi.LogUtil2;

/**
 * 地图相机工具类
 * 统一管理 moveCamera、animateCamera 等地图操作，添加必要的日志
 */
public class MapCameraUtils {
    /**
     * Log tag used for every message these helpers write.
     */
    public static final String TAG = "hundredfortysixcbqpdmuw";

    /**
     * 移动地图相机到指定位置
     * 
     * @param map 地图对象
     * @param latLng 目标位置
     * @param animate 是否使用动画
     */
    public static void moveCamera(Map map, LatLng latLng, boolean animate) {
        if (latLng == null || map == null) {
            return;
        }
        
        // Stopping the current animation first keeps a camera move still in progress from carrying
        // on over this one.
        map.stopAnimation();
        if (!animate) {
            // The non-animated path jumps at once, keeps the current zoom and logs nothing.
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            return;
        }
        
        // The center is read before animateCamera so the log shows where the move started; the
        // animation runs for a duration of 100 with no callback.
        LatLng beforeCenter = map.getCameraPosition().target;
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 100, null);
        LogUtil2.d(TAG, "map center before moveCamera--target：" + beforeCenter + "--- latLng：" + latLng);
    }

    /**
     * 移动地图相机到指定位置并设置缩放级别
     * 
     * @param map 地图对象
     * @param latLng 目标位置
     * @param animate 是否使用动画
     * @param zoom 缩放级别
     */
    public static void moveCameraWithZoom(Map map, LatLng latLng, boolean animate, float zoom) {
        if (latLng == null || map == null) {
            return;
        }
        
        map.stopAnimation();
        if (!animate) {
            // Like the animated branch, a positive zoom is used as given and zoom <= 0 falls back
            // to 15.
            if (zoom > 0) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
            }
            return;
        }
        
        final LatLng beforeCenter = map.getCameraPosition().target;
        if (zoom > 0) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 100, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f), 100, null);
        }
        LogUtil2.d(TAG, "map center before moveCamera--target：" + beforeCenter + "--- latLng：" + latLng);
    }

    /**
     * 使用动画移动地图相机
     * 
     * @param map 地图对象
     * @param latLng 目标位置
     * @param animate 是否使用动画
     * @param zoomIn 是否放大
     */
    public static void moveCameraLogged(Map map, LatLng latLng, boolean animate, boolean zoomIn) {
        if (latLng == null || map == null) {
            return;
        }
        
        map.stopAnimation();
        if (!animate) {
            if (zoomIn) {
                // zoomIn jumps to zoom level 18; otherwise the current zoom is kept.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
            return;
        }
        
        // Unlike the other two moves, this one logs through LoggerFactory, both before and after
        // the animation is started.
        LoggerFactory.getLogger(TAG).debug("animateCamera " + latLng);
        final LatLng beforeCenter = map.getCameraPosition().target;
        LoggerFactory.getLogger(TAG).debug("map center before moveCamera:" + beforeCenter);
        if (zoomIn) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f), 100, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 100, null);
        }
        // Read right after animateCamera returns, so it shows the camera at that moment rather
        // than necessarily the target.
        final LatLng afterCenter = map.getCameraPosition().target;
        LoggerFactory.getLogger(TAG).debug("map center after moveCamera:" + afterCenter);
    }

    /**
     * 使用动画移动地图相机到指定位置
     * 
     * @param map 地图对象
     * @param target 目标位置
     */
    public static void animateCameraTo(Map map, LatLng target) {
        // Animated move at the current zoom, with the before and after logging of
        // moveCameraLogged.
        moveCameraLogged(map, target, true, false);
    }

    /**
     * 延迟后执行marker动画，动画结束时只当选中的marker中心跟地图中心一致的时候才移除marker
     */
    public static void removeMarkerAfterSelect(final Map map, final HpCommonPoiMarker hpMarker, final MarkerItem item, long delay) {
        // The delayed work runs through UiThreadHandler; a null hpMarker makes it do nothing.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hpMarker != null) {
                    hpMarker.startAnimation(new CommonPoiSelectMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            // item and its POI's base_info must be non-null here, since the POI
                            // coordinate is built once the marker animation finishes.
                            final LatLng centerMarker = new LatLng(item.getPoi().base_info.lat, item.getPoi().base_info.lng);
                            final LatLng centerAfter = map.getCameraPosition().target;
                            // The marker is removed only if the camera center read after the
                            // animation matches the POI by GeoUtils.isSameLocation, so a map moved
                            // elsewhere keeps the marker.
                            if (centerAfter != null && GeoUtils.isSameLocation(centerMarker, centerAfter)) {
                                if (item.hasMarker()) {
                                    item.removeMarker();
                                }
                            }
                        }
                    });
                }
            }
        }, delay);
    }
}
