package app.camera4;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.hundredfortysixlvkufm_2;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;

import app.guidance.Route;
import geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动相机控制.
 *
 */
public class RouteCameraController {
    public CameraAnimationController animationController;
    public Route route;
    public int lastIndex = -1;
    public LatLng lastCenter = null;
    public int timeScale = 3; // 动画时间调节系数.
    public boolean initialized = false;

    public RouteCameraController(final hundredfortysixlvkufm_2 marker,
                                final CameraPointListener pointListener) {
        this.animationController = new CameraAnimationController(new MarkerCameraExecutor(marker), new RoutePointCallback() {
            @Override
            public void onPointStart(MapAutoCameraDescriptor descriptor) {
                if (pointListener != null) {
                    pointListener.onCameraPoint(descriptor.index, -1, descriptor.center, true);
                }
            }

            @Override
            public void onPointReached(MapAutoCameraDescriptor descriptor) {
                if (pointListener != null) {
                    pointListener.onCameraPoint(descriptor.index, descriptor.targetIndex, descriptor.center, false);
                }
            }
        });
    }

    public synchronized void setRoute(Route newRoute) {
        if (newRoute == null || newRoute.pathPoints == null || newRoute.pathPoints.size() == 0) {
            return;
        }
        this.route = newRoute;
        lastIndex = -1;
        lastCenter = null;
        initialized = false;
    }

    public synchronized void reset() {
        this.animationController.reset();
    }

    /**
     * 更新相机位置.
     *
     * @param index       当前行驶的位置点序号.
     * @param center      当前中心点.
     */
    public synchronized void updatePosition(int index, LatLng center, float rotateAngle, boolean isStatic) {
        // Updates that move backwards along the route, or that fall outside it, are ignored.
        if (index < 0 || center == null || lastIndex > index || route == null || route.pathPoints == null
                || route.pathPoints.size() == 0 || index > route.pathPoints.size() - 1) {
            return;
        }

        if (isStatic) {
            snapTo(index, center, rotateAngle);
            return;
        }

        // The first update after setRoute jumps the camera instead of animating from point 0.
        if (!initialized) {
            snapTo(index, center, rotateAngle);
            initialized = true;
            return;
        }

        if (lastIndex < 0) {
            lastIndex = 0;
            lastCenter = new LatLng(route.pathPoints.get(0));
        }
        if (lastCenter == null) {
            lastCenter = new LatLng(route.pathPoints.get(lastIndex));
        }

        // 判断位移情况
        if (lastCenter != null && lastIndex == index && index <= route.pathPoints.size() - 1) {
            LatLng httpoints = new LatLng(route.pathPoints.get(index));
            float d = (float) GeoUtils.haversineDistance(center.latitude, center.longitude, httpoints.latitude, httpoints.longitude);
            float c = (float) GeoUtils.haversineDistance(lastCenter.latitude, lastCenter.longitude, httpoints.latitude, httpoints.longitude);
            // On the same segment, the update is skipped unless the position moved at least 0.1 m
            // farther from the point than the last center was.
            if (c + 0.1 > d) {
                // 当前位置没有比上次位置离该路线点更远时不更新。
                return;
            }
        }

        List<MapAutoCameraDescriptor> descriptors = new ArrayList<MapAutoCameraDescriptor>();
        LatLng thpoint = lastCenter;

        float distance = 0;
        if (lastIndex + 1 <= index) {
            LatLng httpoints = new LatLng(route.pathPoints.get(lastIndex + 1));
            distance += (float) GeoUtils.haversineDistance(lastCenter.latitude, lastCenter.longitude, httpoints.latitude, httpoints.longitude);
            // 累计途经路线点之间的距离，并为每个路线点生成相机描述
            for (int i = lastIndex + 1; i <= index; i++) {
                // The last route point has no next point to take a bearing from, so it gets no
                // descriptor.
                if (i + 1 > route.pathPoints.size() - 1) {
                    break;
                }
                LatLng next = new LatLng(route.pathPoints.get(i + 1));
                MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
                descriptor.index = i;
                descriptor.center = httpoints;
                descriptor.rotateAngle = AngleUtils.bearingBetween(httpoints, next);
                descriptors.add(descriptor);
                distance += (float) GeoUtils.haversineDistance(httpoints.latitude, httpoints.longitude, next.latitude, next.longitude);
                httpoints = next;
            }
            thpoint = httpoints;
        }

        if (thpoint != null) {
            distance += (float) GeoUtils.haversineDistance(thpoint.latitude, thpoint.longitude, center.latitude, center.longitude);

            // With the default timeScale of 3, any jump over 150 m snaps instead of animating.
            if (distance > AngleUtils.DISTANCE_FACTOR * timeScale) {
                descriptors.clear();
                snapTo(index, center, rotateAngle);
                return;
            }

            // 添加一个当前实际点位.
            MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
            descriptor.index = index;
            descriptor.center = center;
            descriptor.rotateAngle = rotateAngle;
            descriptors.add(descriptor);
        }

        // 发起动画请求.
        animationController.animatePath(descriptors, timeScale * AngleUtils.MILLIS_PER_SECOND);
        lastIndex = index;
        lastCenter = center;
    }

    public void setFrameRate(int frameRate) {
        animationController.setFrameRate(frameRate);
    }

    public void wakeUp() {
        animationController.wakeUp();
    }

    public synchronized void setTimeScale(int scale) {
        if (this.timeScale != scale) {
            this.timeScale = scale;
        }
    }

    public synchronized void restart() {
        animationController.reset();
        animationController.startThread();
    }

    public void snapTo(int index, LatLng center, float rotateAngle) {
        lastIndex = index;
        lastCenter = center;
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.center = lastCenter;
        descriptor.index = lastIndex;
        descriptor.rotateAngle = rotateAngle;
        descriptor.endTime = HWSystem.currentTime();
        animationController.snapDescriptor(descriptor);
    }
}
