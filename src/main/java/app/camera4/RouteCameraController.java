/*
 * Drives an auto-follow camera along a Route's pathPoints by turning attach results or raw indices
 * into MapAutoCameraDescriptor targets. The map constructor wires a CameraAnimator from the map's
 * nav animator, which the AttachResult methods use. The marker constructor wires a
 * CameraAnimationController around a MarkerCameraExecutor, which the index-based updatePosition,
 * snapTo and the frame-rate and thread methods use. Both paths share currentIndex and lastCenter
 * as the last committed position. Both updatePosition methods reject input behind that index, and
 * setRoute clears it so the next update snaps instead of animating.
 */
package app.camera4;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;

import app.guidance.Route;
import app.navigation.AttachResult;
import app.navigation.ViewDimensions;
import geo.ProjectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动相机控制.
 *
 */
public class RouteCameraController {

    /**
     * Only the map constructor assigns this.
     */
    public CameraAnimator animator;
    /**
     * Only the marker constructor assigns this.
     */
    public CameraAnimationController animationController;
    /**
     * Null when built from a marker; moveToPoint then returns at once and updateZoom skips.
     */
    public DidiMap map;

    public Route route;
    /**
     * False until the first accepted update, which snaps rather than animates; setRoute clears it.
     */
    public boolean initialized = false;

    /**
     * Route point index last committed; -1 means none, and both updatePosition methods drop input
     * whose index is below it.
     */
    public int currentIndex = -1;
    /**
     * Center committed with currentIndex; the progress checks measure distances from it.
     */
    public LatLng lastCenter = null;

    /**
     * Duration for resetView and animateTo, multiplied as a long, so 1 gives 1000 ms.
     */
    public int intervalSeconds = 1;
    /**
     * Scales both the path duration and the jump threshold (DISTANCE_FACTOR * timeScale) in the
     * index-based updatePosition.
     */
    public int timeScale = 3; // 动画时间调节系数.
    /**
     * Read only by updateZoom; disable also stops the animator.
     */
    public boolean enabled = true;

    /**
     * Optional; when null every computed scale falls back to 0.
     */
    public ScaleComputer scaleProvider;

    /**
     * Its result becomes descriptor.scale and also feeds the zoom step choice in updateZoom.
     */
    public interface ScaleComputer {
        float computeScale(AttachResult match, ViewDimensions viewScale);
    }

    public RouteCameraController(
            final DidiMap map,
            ScaleComputer scaleProvider,
            final CameraPointListener listener
    ) {
        this.map = map;
        this.scaleProvider = scaleProvider;
        // A start reports lastIndex -1 and isStart true, a reach reports the descriptor's
        // targetIndex and false; a null listener makes both no-ops.
        PointReachedListener pointReachedListener = new PointReachedListener() {
            @Override
            public void onPointStart(MapAutoCameraDescriptor descriptor) {
                if (listener != null) {
                    listener.onCameraPoint(descriptor.index,-1,descriptor.center,true);
                }
            }

            @Override
            public void onPointReached(MapAutoCameraDescriptor descriptor) {
                if (listener != null) {
                    listener.onCameraPoint(descriptor.index,descriptor.targetIndex,descriptor.center,false);
                }
            }
        };
        // map must be non-null, since its nav animator is fetched here.
        this.animator = new CameraAnimator(map.getNavAnimator(), pointReachedListener);
    }

    public RouteCameraController(final BaseMarker marker,
                                final CameraPointListener pointListener) {
        // Same callback mapping as the map constructor, but the executor moves the given marker;
        // map and animator stay null.
        this.animationController = new CameraAnimationController(new MarkerCameraExecutor(marker), new PointReachedListener() {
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

    public void pause() {
        animator.pauseAnimation();
    }

    /**
     * Sets the target directly: a valid attach uses the snapped point and prePointIndex, otherwise
     * the raw location with index -1.
     */
    public final void moveToPoint(AttachResult match, ViewDimensions viewScale) {
        if (map == null) return;
        LatLng point;
        int index = -1;
        if (match.isValidAttach) {
            index = match.prePointIndex;
            point = match.attached;
        } else {
            point = match.location;
        }
        final MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.center = point;
        descriptor.index = index;
        descriptor.rotateAngle = match.direction;
        descriptor.scale = scaleProvider == null ? 0 : scaleProvider.computeScale(match, viewScale);
        descriptor.endTime = HWSystem.currentTime();
        // A single descriptor goes to setDescriptor rather than startAnimation, so no interval is
        // passed.
        animator.setDescriptor(descriptor);
        // Only a real route index is committed; an off-route location leaves currentIndex and
        // lastCenter for later progress checks.
        if (index >= 0) {
            currentIndex = index;
            lastCenter = point;
        }
    }

    public void resume() {
        animator.resumeAnimation();
    }

    public boolean isAnimating() {
        return animator.isAnimating();
    }

    /**
     * Cancels the current animation.
     */
    public void cancel() {
        animator.cancelAnimation();
    }

    /**
     * A null or empty route is ignored and the old one kept; otherwise committed state is cleared
     * so the next update snaps.
     */
    public synchronized void setRoute(Route route) {
        if (route == null || route.pathPoints == null || route.pathPoints.size() == 0) {
            return;
        }
        this.route = route;
        this.currentIndex = -1;
        this.lastCenter = null;
        this.initialized = false;
    }

    public synchronized void enable() {
        enabled = true;
    }

    /**
     * Animates to the raw location with index -1 and scale 0; committed index and center are left
     * unchanged.
     */
    public final void resetView(AttachResult original) {
        List<MapAutoCameraDescriptor> descriptors = new ArrayList<>();

        final MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.index = -1;
        descriptor.center = original.location;
        descriptor.rotateAngle = original.direction;
        descriptor.scale = 0;
        descriptor.endTime = HWSystem.currentTime();
        descriptors.add(descriptor);

        animator.startAnimation(descriptors, intervalSeconds * 1000L);
    }

    public boolean isMoving() {
        return animator.isMoving();
    }

    /**
     * updateZoom stops changing the step while disabled; enable only sets the flag back and does
     * not restart the animator.
     */
    public synchronized void disable() {
        enabled = false;
        animator.stopAnimation();
    }

    /**
     * Starts a one-descriptor animation to the snapped point, then commits prePointIndex and the
     * attached point.
     */
    public final void animateTo(AttachResult original, ViewDimensions viewScale) {
        List<MapAutoCameraDescriptor> descriptors = new ArrayList<>();

        final MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.index = original.prePointIndex;
        descriptor.center = original.attached;
        descriptor.rotateAngle = original.direction;
        descriptor.scale = scaleProvider == null ? 0 : scaleProvider.computeScale(original, viewScale);
        descriptor.endTime = HWSystem.currentTime();
        descriptors.add(descriptor);

        animator.startAnimation(descriptors, intervalSeconds * 1000L);

        currentIndex = original.prePointIndex;
        lastCenter = original.attached;
    }

    /**
     * Each constructor assigns only one of the two animation objects, hence both null checks.
     */
    public synchronized void reset() {
        if (animator != null) {
            animator.clearAnimation();
        }
        if (animationController != null) {
            this.animationController.reset();
        }
    }
    /**
     * Updates camera position towards the track, optionally forcing immediate move.
     * The first call moves directly to the point; later calls animate unless the attach point
     * has not moved further towards the current route point than the last center.
     */
    public synchronized void updatePosition(AttachResult orgin, ViewDimensions viewScale, boolean forceToPoint) {
        // Drops null input, a prePointIndex behind currentIndex, an empty route, or an index past
        // the last point; with 10 points, prePointIndex 10 is rejected.
        if (orgin == null || currentIndex > orgin.prePointIndex || route == null || route.pathPoints == null || route.pathPoints.size() == 0 || orgin.prePointIndex > route.pathPoints.size()-1) {
            return;
        }
        // A forced or first update jumps to the match; only the first sets initialized.
        if (forceToPoint) {
            moveToPoint(orgin, viewScale);
            return;
        }
        if (!initialized) {
            moveToPoint(orgin, viewScale);
            initialized = true;
            return;
        }
        // Off-route or unindexed input animates to the raw location without changing the committed
        // index.
        if (!orgin.isValidAttach || orgin.prePointIndex < 0) {
            resetView(orgin);
            return;
        }
        // With nothing committed yet, progress is measured from path point 0.
        if (currentIndex < 0) {
            currentIndex = 0;
            lastCenter = new LatLng(route.pathPoints.get(currentIndex));
        }
        if (lastCenter == null) {
            lastCenter = new LatLng(route.pathPoints.get(currentIndex));
        }
        // On the same segment, the update proceeds only if the attach point is at least 0.1
        // farther from that route point than lastCenter; lastCenter 5.0 away and attach 5.05 away
        // gives 5.1 > 5.05, so it returns, while 5.2 away proceeds.
        if (lastCenter != null && currentIndex == orgin.prePointIndex && orgin.prePointIndex <= route.pathPoints.size()-1) {
            LatLng point = new LatLng(route.pathPoints.get(orgin.prePointIndex));
            float preDistance = (float) ProjectionUtil.haversineDistance(
                    orgin.attached.latitude, orgin.attached.longitude,
                    point.latitude, point.longitude);
            float startDistance = (float) ProjectionUtil.haversineDistance(
                    lastCenter.latitude, lastCenter.longitude,
                    point.latitude, point.longitude);
            if (startDistance + 0.1 > preDistance) {
                return;
            }
        }
        // Sets the animator step from the current zoom, then animates and commits the new
        // position.
        updateZoom(orgin, viewScale);
        animateTo(orgin, viewScale);
    }

    /**
     * Does nothing when map is null or disabled. Zoom is the larger of the computed scale and the
     * camera position's b; scale 16.5 with b 15.0 gives 16.5, in [16.2, 17.2), so step 6.
     */
    public final void updateZoom(AttachResult match, ViewDimensions viewScale) {
        if (map != null && enabled) {
            float cScale = scaleProvider == null ? 0 : scaleProvider.computeScale(match, viewScale);
            double zoom = Math.max(cScale, map.getCameraPosition().b);
            int step;
            // Bands change at each .2 boundary; higher zoom picks a larger step, up to 30 from
            // 19.2.
            if (zoom < 15.2) {
                step = 1;
            } else if (zoom < 16.2) {
                step = 2;
            } else if (zoom < 17.2) {
                step = 6;
            } else if (zoom < 18.2) {
                step = 12;
            } else if (zoom < 19.2) {
                step = 24;
            } else {
                step = 30;
            }
            animator.setStep(step);
        }
    }

    /**
     * 更新相机位置.
     *
     * @param index       当前行驶的位置点序号.
     * @param center      当前中心点.
     */
    public synchronized void updatePosition(int index, LatLng center, float rotateAngle, boolean isStatic) {
        // Unlike the AttachResult version, a negative index or null center is rejected outright.
        if (index < 0 || center == null || currentIndex > index || route == null || route.pathPoints == null
                || route.pathPoints.size() == 0 || index > route.pathPoints.size() - 1) {
            return;
        }

        // A static or first accepted call snaps; snapTo commits the index and center.
        if (isStatic) {
            snapTo(index, center, rotateAngle);
            return;
        }

        if (!initialized) {
            snapTo(index, center, rotateAngle);
            initialized = true;
            return;
        }

        if (currentIndex < 0) {
            currentIndex = 0;
            lastCenter = new LatLng(route.pathPoints.get(0));
        }
        if (lastCenter == null) {
            lastCenter = new LatLng(route.pathPoints.get(currentIndex));
        }

        // 判断位移情况
        if (lastCenter != null && currentIndex == index && index <= route.pathPoints.size() - 1) {
            // d is the new center's distance from this route point, c is lastCenter's.
            LatLng httpoints = new LatLng(route.pathPoints.get(index));
            float d = (float) ProjectionUtil.haversineDistance(center.latitude, center.longitude, httpoints.latitude, httpoints.longitude);
            float c = (float) ProjectionUtil.haversineDistance(lastCenter.latitude, lastCenter.longitude, httpoints.latitude, httpoints.longitude);
            if (c + 0.1 > d) {
                // 当前位置没有比上次位置离该路线点更远时不更新。
                return;
            }
        }

        // Builds a path from lastCenter through each route point passed since currentIndex, ending
        // at center, and sums its length in distance.
        List<MapAutoCameraDescriptor> descriptors = new ArrayList<MapAutoCameraDescriptor>();
        LatLng thpoint = lastCenter;

        float distance = 0;
        // With currentIndex 2, index 4 and 10 points: distance starts at lastCenter→p3; i=3 adds a
        // descriptor at p3 facing p4 plus p3→p4; i=4 adds one at p4 facing p5 with no distance;
        // thpoint is p4, then p4→center is added.
        if (currentIndex + 1 <= index) {
            LatLng httpoints = new LatLng(route.pathPoints.get(currentIndex + 1));
            distance += (float) ProjectionUtil.haversineDistance(lastCenter.latitude, lastCenter.longitude, httpoints.latitude, httpoints.longitude);
            // 累计途经路线点之间的距离，并为每个路线点生成相机描述
            for (int i = currentIndex + 1; i <= index; i++) {
                // Each descriptor needs a following point for its bearing, so the last path point
                // gets none and thpoint stays on the last point reached.
                if (i + 1 > route.pathPoints.size() - 1) {
                    break;
                }
                LatLng next = new LatLng(route.pathPoints.get(i + 1));
                MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
                descriptor.index = i;
                descriptor.center = httpoints;
                // Intermediate headings follow the route toward the next point, not the caller's
                // rotateAngle.
                descriptor.rotateAngle = AngleUtils.bearingBetween(httpoints, next);
                descriptors.add(descriptor);
                if (i < index) {
                    distance += (float) ProjectionUtil.haversineDistance(httpoints.latitude, httpoints.longitude, next.latitude, next.longitude);
                    httpoints = next;
                }
            }
            thpoint = httpoints;
        }

        if (thpoint != null) {
            distance += (float) ProjectionUtil.haversineDistance(thpoint.latitude, thpoint.longitude, center.latitude, center.longitude);

            // A path longer than DISTANCE_FACTOR * timeScale is discarded and the camera snaps
            // instead.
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
        // The request above runs for timeScale * MILLIS_PER_SECOND whatever the path length;
        // committing afterwards makes the next call measure from this index and center.
        currentIndex = index;
        lastCenter = center;
    }

    public void setFrameRate(int frameRate) {
        animationController.setFrameRate(frameRate);
    }

    public void wakeUp() {
        animationController.wakeUp();
    }

    /**
     * Applies from the next index-based update, to both path duration and jump threshold.
     */
    public synchronized void setTimeScale(int scale) {
        if (this.timeScale != scale) {
            this.timeScale = scale;
        }
    }

    /**
     * Clears the controller before starting its thread again; requires the marker constructor.
     */
    public synchronized void restart() {
        animationController.reset();
        animationController.startThread();
    }

    /**
     * Commits index and center first, then passes one descriptor stamped with the current time to
     * snapDescriptor.
     */
    public void snapTo(int index, LatLng center, float rotateAngle) {
        currentIndex = index;
        lastCenter = center;
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.center = lastCenter;
        descriptor.index = currentIndex;
        descriptor.rotateAngle = rotateAngle;
        descriptor.endTime = HWSystem.currentTime();
        animationController.snapDescriptor(descriptor);
    }
}
