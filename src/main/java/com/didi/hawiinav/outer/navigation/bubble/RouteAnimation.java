/*
 * Moves a map Marker to a route-attached position by animating its position and rotation.
 * animate() compares the new prePointIndex with lastBindIndex: when the index has moved forward on
 * the same route, it chains one animator per path segment between the two indices; otherwise it
 * animates straight to the target. Each frame writes the marker and reports to the
 * PositionListener. lastBindIndex and currentRoute persist between calls, and updateRoute resets
 * the index whenever the route id changes.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.location.Location;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import app.guidance.Route;
import app.navigation.AttachResult;
import app.navigation2.AngleEvaluator;
import app.navigation2.LatLngEvaluator;

import java.util.ArrayList;
import java.util.List;

public class RouteAnimation {
    /**
     * Called on every animation frame with the interpolated position and the path index of the
     * segment being played.
     */
    public interface PositionListener {
        void onPositionUpdate(LatLng toTargetPoint, int currentIndex);
    }

    public static final String TAG = "NavRouteAnimation";

    public final Marker marker;
    public final PositionListener listener;
    public AnimatorSet animatorSet;

    /**
     * -1 means there is no usable previous index, which makes the next animate use the single
     * direct animation.
     */
    public int lastBindIndex;//绑路最后一个点的脚标
    public Route currentRoute;

    public RouteAnimation(Marker marker, int lastBindIndex, PositionListener listener) {
        this.marker = marker;
        this.listener = listener;
        this.lastBindIndex = lastBindIndex;
    }

    /**
     * The first route is adopted as is; a route with a different id replaces it and clears
     * lastBindIndex, so no segments are chained across two routes.
     */
    public final void updateRoute(Route route) {
        if (currentRoute == null) {
            currentRoute = route;
        } else {
            if (!currentRoute.getRouteId().equals(route.getRouteId())) {
                currentRoute = route;
                lastBindIndex = -1;
            }
        }
    }

    /**
     * duration is in seconds, since both branches multiply it by 1000 to get the animator's
     * milliseconds.
     */
    public void animate(final AttachResult result, final Route route, int duration) {
        if (route == null) return;
        updateRoute(route);
        // Cancels the running set so two sets never write the marker at the same time.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        final int currentIndex = result.prePointIndex;
        // Starting from the marker's current position and rotation lets a cancelled animation
        // carry on smoothly from wherever it stopped.
        final LatLng startPoint = marker.getPosition();
        float angle = marker.getRotation();
        float startAngle = angle;

        final LatLng targetPoint = result.attached;
        final float targetAngle = result.direction;

        HWLog.log(TAG, "startPoint=" + startPoint + ",angle=" + angle + ", endPoint=" + targetPoint + ",endAngle=" + targetAngle + ", index=" + currentIndex);

        HWLog.log(TAG, "sctxAnimator, current = " + currentIndex + "，lastBindIndex=" + lastBindIndex);
        // Segments are chained only when the previous index is known and the new one is strictly
        // larger; an equal or smaller index takes the direct branch.
        if (lastBindIndex != -1 && lastBindIndex < currentIndex) {
            List<LatLng> pathPoints = route.pathPoints;
            List<Animator> animators = new ArrayList<>();
            LatLng iEnd, iStart;
            float sA, eA;
            // The range is inclusive: with lastBindIndex 3 and currentIndex 5, indices 3, 4 and 5
            // are visited, giving up to three segments.
            for (int i = lastBindIndex; i <= currentIndex; i++) {
                // An index past the end of pathPoints returns from animate entirely, so the set is
                // never started and lastBindIndex keeps its old value.
                if (i > pathPoints.size() - 1 ) {
                    return;
                }
                iStart = pathPoints.get(i);
                if (i == lastBindIndex) {//第一个绑路点没有起点信息
                    iStart = startPoint;
                }
                // Reads i + 1 when it exists, else the target; the end point is swapped for the
                // target only after this read.
                iEnd = i + 1 < pathPoints.size() ? pathPoints.get(i + 1) : targetPoint;
                // With an array of length 2, distanceBetween puts the distance in results[0] and
                // the initial bearing in results[1]; only the bearing is used, as the segment's
                // end angle.
                float[] results = new float[2];
                Location.distanceBetween(iStart.latitude, iStart.longitude, iEnd.latitude, iEnd.longitude, results);
                sA = startAngle;
                eA = results[1];
                // The last segment ends exactly at the attached point with the result's direction
                // instead of the path vertex and bearing.
                if (i == currentIndex) {
                    iEnd = targetPoint;
                    eA = targetAngle;
                }
                // Each segment gets duration divided by the index difference; for duration 2 and
                // indices 3 to 5 that is 1.0 s, or 1000 ms, for each of the three visited
                // segments.
                float total = duration;
                if (currentIndex != lastBindIndex) {
                    total = total * 1f / (currentIndex - lastBindIndex);
                }
                // A negative duration would give a negative time here, so it is replaced by one
                // second.
                if (total < 0) {
                    total = 1.0f;
                }
                HWLog.log("sctxAnimator", "index=" + i + "iStart=" + iStart + ",iEnd=" + iEnd + ",sA=" + sA + ",eA=" + eA);
                // A fixed copy of i is needed because the anonymous listener can only capture
                // effectively final locals.
                final int pointIndex = i;
                // Skips zero-length segments: either the points are equal, or both coordinates
                // differ by less than 0.00001 and the end angle is exactly 0. A skipped segment
                // leaves startAngle unchanged.
                if (iStart.equals(iEnd)
                        || (isNearlyEqual(iStart.latitude, iEnd.latitude) && isNearlyEqual(iStart.longitude, iEnd.longitude) && eA == 0)) {//绑路点相同不执行动画
                    HWLog.log("sctxAnimator", "filter it currentIndex=" + i);
                    continue;
                }
                PropertyValuesHolder positionPropertyValuesHolder = PropertyValuesHolder.ofObject("position", new LatLngEvaluator(), iStart, iEnd);
                PropertyValuesHolder anglePropertyValuesHolder = PropertyValuesHolder.ofObject("angle", AngleEvaluator.INSTANCE, sA, eA);
                ValueAnimator valueAnimator = new ValueAnimator();
                valueAnimator.setValues(anglePropertyValuesHolder, positionPropertyValuesHolder);
                valueAnimator.setDuration((long) (1000 * total));
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LatLng position = (LatLng) animation.getAnimatedValue("position");
                        float angle = (float) animation.getAnimatedValue("angle");
                        marker.setPosition(position);
                        marker.setRotation(angle);
                        listener.onPositionUpdate(position, pointIndex);
                    }
                });
                animators.add(valueAnimator);
                // The next segment starts its rotation where this one ends, so the heading stays
                // continuous along the chain.
                startAngle = eA;
            }
            // The animators play one after another in list order; if every segment was filtered
            // out, the list is empty.
            animatorSet.playSequentially(animators);
        } else {
            // The direct path uses one animator that covers the full duration from the marker's
            // current state to the target.
            float sA = startAngle;
            float eA = targetAngle;
            PropertyValuesHolder positionPropertyValuesHolder = PropertyValuesHolder.ofObject("position", new LatLngEvaluator(), startPoint, targetPoint);
            PropertyValuesHolder anglePropertyValuesHolder = PropertyValuesHolder.ofObject("angle", AngleEvaluator.INSTANCE, sA, eA);
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator.setValues(anglePropertyValuesHolder, positionPropertyValuesHolder);
            valueAnimator.setDuration(duration * 1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LatLng position = (LatLng) animation.getAnimatedValue("position");
                    float angle = (float) animation.getAnimatedValue("angle");
                    marker.setPosition(position);
                    marker.setRotation(angle);
                    listener.onPositionUpdate(position, currentIndex);
                }
            });
            animatorSet.playSequentially(valueAnimator);
        }
        // lastBindIndex is updated only after a set has been built and started, so the next call
        // chains on from this index.
        animatorSet.start();
        lastBindIndex = currentIndex;
    }

    /**
     * Cancelling does not reset lastBindIndex, so the next animate still chains on from the last
     * index that was started.
     */
    public void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * An absolute, exclusive tolerance: a difference of 0.000005 counts as equal, and one of
     * exactly 0.00001 does not.
     */
    public final boolean isNearlyEqual(double a, double b) {
        double delta = 0.00001;
        return Math.abs(a - b) < delta;
    }
}
