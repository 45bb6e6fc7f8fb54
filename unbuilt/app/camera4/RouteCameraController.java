package app.camera4;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;

import app.guidance.Route;
import app.navigation.AttachResult;
import navigation.ViewScale;
import geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class RouteCameraController {

    public CameraAnimator animator;
    public DidiMap map;

    public Route route;
    public boolean initialized = false;

    public int currentIndex = -1;
    public LatLng lastCenter = null;

    public int intervalSeconds = 1;
    public boolean enabled = true;

    public ScaleComputer scaleProvider;

    public interface ScaleComputer {
        float computeScale(AttachResult match, ViewScale viewScale);
    }

    public RouteCameraController(
            final DidiMap map,
            ScaleComputer scaleProvider,
            final CameraPointListener listener
    ) {
        this.map = map;
        this.scaleProvider = scaleProvider;
        // Adapts animator point events to the optional listener, so a null listener simply drops
        // them.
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
        this.animator = new CameraAnimator(map.y(), pointReachedListener);
    }

    public void pause() {
        animator.pauseAnimation();
    }

    public final void moveToPoint(AttachResult match, ViewScale viewScale) {
        if (map == null) return;
        LatLng point;
        int index = -1;
        // Only a valid attach carries a route index; otherwise the fallback point is used with
        // index -1.
        if (match.isValidAttach) {
            index = match.pointIndex;
            point = match.attachPoint;
        } else {
            point = match.fallbackPoint;
        }
        final MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.center = point;
        descriptor.index = index;
        descriptor.rotateAngle = match.direction;
        descriptor.scale = scaleProvider == null ? 0 : scaleProvider.computeScale(match, viewScale);
        descriptor.endTime = HWSystem.currentTime();
        animator.setDescriptor(descriptor);
        // Tracking state is kept only for on-route points, so a fallback move never becomes the
        // reference for the distance check in updatePosition.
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
     * Animates to the fallback point with index -1 and scale 0, leaving currentIndex and
     * lastCenter unchanged.
     */
    public final void resetView(AttachResult original) {
        List<MapAutoCameraDescriptor> descriptors = new ArrayList<>();

        final MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.index = -1;
        descriptor.center = original.fallbackPoint;
        descriptor.rotateAngle = original.direction;
        descriptor.scale = 0;
        descriptor.endTime = HWSystem.currentTime();
        descriptors.add(descriptor);

        animator.startAnimation(descriptors, intervalSeconds * 1000L);
    }

    public boolean isMoving() {
        return animator.isMoving();
    }

    public synchronized void disable() {
        enabled = false;
        animator.stopAnimation();
    }

    /**
     * Assumes an attached result; the pointIndex and attachPoint become the new tracking reference
     * after the animation starts.
     */
    public final void animateTo(AttachResult original, ViewScale viewScale) {
        List<MapAutoCameraDescriptor> descriptors = new ArrayList<>();

        final MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.index = original.pointIndex;
        descriptor.center = original.attachPoint;
        descriptor.rotateAngle = original.direction;
        descriptor.scale = scaleProvider == null ? 0 : scaleProvider.computeScale(original, viewScale);
        descriptor.endTime = HWSystem.currentTime();
        descriptors.add(descriptor);

        animator.startAnimation(descriptors, intervalSeconds * 1000L);

        currentIndex = original.pointIndex;
        lastCenter = original.attachPoint;
    }

    public void reset() {
        animator.clearAnimation();
    }
    /**
     * Updates camera position towards the track, optionally forcing immediate move.
     * The first call moves directly to the point; later calls animate unless the attach point
     * has not moved further towards the current route point than the last center.
     */
    public synchronized void updatePosition(AttachResult orgin, ViewScale viewScale, boolean forceToPoint) {
        // Ignores results behind the current index or beyond the last path point, so the camera
        // never moves backwards along the route.
        if (orgin == null || currentIndex > orgin.pointIndex || route == null || route.pathPoints == null || route.pathPoints.size() == 0 || orgin.pointIndex > route.pathPoints.size()-1) {
            return;
        }
        if (forceToPoint) {
            moveToPoint(orgin, viewScale);
            return;
        }
        // The first update after setRoute jumps straight to the point instead of animating from
        // wherever the camera was.
        if (!initialized) {
            moveToPoint(orgin, viewScale);
            initialized = true;
            return;
        }
        // Off-route results reset the view without updating the tracking index.
        if (!orgin.isValidAttach || orgin.pointIndex < 0) {
            resetView(orgin);
            return;
        }
        // With no tracked index yet, tracking starts from the first path point.
        if (currentIndex < 0) {
            currentIndex = 0;
            lastCenter = new LatLng(route.pathPoints.get(currentIndex));
        }
        if (lastCenter == null) {
            lastCenter = new LatLng(route.pathPoints.get(currentIndex));
        }
        // Within the same segment, measure how far the new attach point and the last center each
        // are from the segment's path point.
        if (lastCenter != null && currentIndex == orgin.pointIndex && orgin.pointIndex <= route.pathPoints.size()-1) {
            LatLng point = new LatLng(route.pathPoints.get(orgin.pointIndex));
            float preDistance = (float) GeoUtils.haversineDistance(
                    orgin.attachPoint.latitude, orgin.attachPoint.longitude,
                    point.latitude, point.longitude);
            float startDistance = (float) GeoUtils.haversineDistance(
                    lastCenter.latitude, lastCenter.longitude,
                    point.latitude, point.longitude);
            // Skips the update unless the new point is more than 0.1 closer to the path point than
            // the last center; for example 5.0 versus 5.05 is skipped as jitter, 5.0 versus 5.2
            // animates.
            if (startDistance + 0.1 > preDistance) {
                return;
            }
        }
        updateZoom(orgin, viewScale);
        animateTo(orgin, viewScale);
    }

    /**
     * Chooses the animator step from the larger of the computed scale and the current camera zoom;
     * higher zoom gives more steps, e.g. zoom 16.5 gives 6 and 19.5 gives 30.
     */
    public final void updateZoom(AttachResult match, ViewScale viewScale) {
        if (map != null && enabled) {
            float cScale = scaleProvider == null ? 0 : scaleProvider.computeScale(match, viewScale);
            // A missing scale provider yields 0, so the current camera zoom then decides the step.
            double zoom = Math.max(cScale, map.getCameraPosition().b);
            int step;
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
}
