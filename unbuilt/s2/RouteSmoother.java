/*
 * Queues route points for a map marker and plays them back one step at a time as marker
 * animations. appendRoute turns each point into a Step chained from the previous queued step, the
 * step now playing, or the marker's own pose, then posts MSG_SMOOTH. On that message
 * distributeTime thins short or sharply turning steps and shares totalDuration among the rest by
 * length. processNext takes the head step and smoothMoveTo animates it; each animation end posts
 * MSG_FINISH, which clears the busy flag and pulls the next step until the queue is empty. The
 * points list is the monitor for the queue, and lock guards the marker's pose.
 */
package s2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.TranslateAnimation;
import com.didi.map.outer.model.animation.BaseAnimation;
import com.didi.map.outer.model.animation.hundredfortysixmhevikl_2;
import com.didi.map.outer.model.animation.hundredfortysixrvseh_2;
import com.didi.map.outer.model.animation.AlphaAnimation;
import com.didi.map.outer.model.BaseMarker;

import geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;

public class RouteSmoother {
    /**
     * One queued move from origin, facing heading, to point, facing bearing; distance is the
     * haversine length between origin and point, and distributeTime fills in duration.
     */
    public class Step {
        public LatLng point;
        public float bearing;
        public float heading;
        public int duration;
        public float distance;
        public boolean marked;
        public LatLng origin;
    }

    public BaseMarker marker;
    public List<Step> points = new ArrayList<>();
    /**
     * Time shared among all queued steps each time distributeTime runs, not a per-step value.
     */
    public int totalDuration = 10000;
    // Guards reads and writes of the marker's rotation and position
    public byte[] lock = new byte[0];
    // Set while a step is being animated, cleared when it ends
    public boolean finished = false;
    /**
     * Step last taken by processNext; appendRoute chains new points from it when the queue is
     * empty.
     */
    public Step currentStep = null;
    /**
     * Set by clear and consumed by the next processNext, which then places the marker without
     * animating.
     */
    public boolean clearRequested = false;
    /**
     * Bound to the main looper, so processNext and distributeTime run from messages handled on
     * that thread.
     */
    public MoveHandler moveHandler = new MoveHandler();

    public RouteSmoother(BaseMarker marker) {
        this.marker = marker;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * Does nothing for a null or empty list or without a marker. The start pose comes from the
     * last queued step, else the step now playing, else the marker itself, so new points continue
     * from where motion will end rather than from a mid-animation position.
     */
    public void appendRoute(List<RoutePoint> positions) {
        if (positions == null || positions.size() == 0 || marker == null) {
            return;
        }
        synchronized (points) {
            LatLng prevPoint;
            float prevAngle;
            if (points.size() > 0) {
                Step s = points.get(points.size() - 1);
                prevPoint = s.point;
                prevAngle = s.bearing;
            } else if (currentStep != null) {
                prevPoint = currentStep.point;
                prevAngle = currentStep.bearing;
            } else {
                synchronized (lock) {
                    prevPoint = marker.getPosition();
                    prevAngle = marker.getRotation();
                }
            }
            // Only the last valid point's angle is kept; it drives the closing turn step.
            float lastHeading = prevAngle;
            for (int i = 0; i < positions.size(); i++) {
                RoutePoint routePoint = positions.get(i);
                // Points that are null or have no latLng are skipped without breaking the chain.
                if (routePoint != null && routePoint.latLng != null) {
                    Step curStep = new Step();
                    curStep.origin = prevPoint;
                    // heading is the facing at the start of this step, which is the previous
                    // step's bearing.
                    curStep.heading = prevAngle;
                    curStep.point = routePoint.latLng;
                    curStep.bearing = HeadingUtils.bearing(prevPoint, curStep.point);
                    curStep.distance = (float) GeoUtils.haversineDistance(
                            prevPoint.latitude,
                            prevPoint.longitude,
                            routePoint.latLng.latitude,
                            routePoint.latLng.longitude
                    );
                    lastHeading = routePoint.angle;
                    points.add(curStep);
                    prevPoint = curStep.point;
                    prevAngle = curStep.bearing;
                }
            }
            // Final in-place step that turns the marker to the last reported heading
            Step emptyStep = new Step();
            emptyStep.origin = prevPoint;
            emptyStep.heading = prevAngle;
            // origin equals point, so distance stays 0 and this step only carries the turn to
            // lastHeading.
            emptyStep.point = prevPoint;
            emptyStep.bearing = lastHeading;
            points.add(emptyStep);
        }
        // Posting is deduplicated, so several appends before the handler runs lead to one
        // distributeTime.
        sendMessage(MoveHandler.MSG_SMOOTH);
    }

    /**
     * Posts msg only when no message with the same what is already pending.
     */
    public final void sendMessage(int msg) {
        if (!moveHandler.hasMessages(msg)) {
            moveHandler.sendEmptyMessage(msg);
        }
    }

    /**
     * Drops queued steps but leaves a running animation alone; the next step processed is then
     * placed directly instead of animated.
     */
    public void clear() {
        synchronized (points) {
            points.clear();
            clearRequested = true;
        }
    }

    /**
     * Re-times the whole queue after each append by resetting durations, thinning steps, and then
     * splitting totalDuration by distance. A single step gets all of totalDuration, and an empty
     * queue gets nothing.
     */
    public final void distributeTime() {
        synchronized (points) {
            if (points.size() > 1) {
                for (int i = 0; i < points.size(); i++) {
                    points.get(i).marked = false;
                    points.get(i).duration = 0;
                }
                trimOutliers();
                // Pruning gets harder only while the queue stays long: first steps under a fifth
                // of the longest are dropped, then under a third, then under half, then mergeTail
                // runs.
                if (points.size() > 5) {
                    pruneShortSegments(5);
                    if (points.size() > 10) {
                        pruneShortSegments(3);
                        if (points.size() > 10) {
                            pruneShortSegments(2);
                            if (points.size() > 10) {
                                mergeTail();
                            }
                        }
                    }
                }
                // Durations were zeroed above and nothing since sets them, so usedTime ends at 0
                // and timeLeft equals totalDuration.
                int usedTime = 0;
                float totalDist = 0;
                for (int i = 0; i < points.size(); i++) {
                    Step curStep = points.get(i);
                    float delta = HeadingUtils.headingDelta(curStep.heading, curStep.bearing);
                    if (points.size() <= 3) {
                        curStep.marked = Math.abs((int) delta) > 10;
                    } else if (points.size() <= 5) {
                        curStep.marked = Math.abs((int) delta) > 10 && (i == 0 || i == points.size() - 1);
                    } else {
                        curStep.marked = Math.abs((int) delta) > 10 && i == points.size() - 1;
                    }
                    curStep.marked = false;
                    usedTime += curStep.duration;
                    totalDist += curStep.distance;
                }
                // Share the remaining time among the steps in proportion to their length
                int timeLeft = totalDuration - usedTime;
                for (int i = 0; i < points.size(); i++) {
                    Step curStep = points.get(i);
                    if (totalDist != 0) {
                        // Example: totalDuration 10000 and distances 30, 10 and 0 give 7500, 2500
                        // and 0, and the compound assignment truncates each share to int. If every
                        // distance is 0, no step gets any time.
                        curStep.duration += timeLeft * curStep.distance / totalDist;
                    }
                }
            } else if (points.size() == 1) {
                Step step = points.get(0);
                step.marked = false;
                step.duration = totalDuration;
            }
        }
        // Starts playback only when no step is animating; otherwise the running step's MSG_FINISH
        // picks up the re-timed queue.
        if (!finished) {
            sendMessage(MoveHandler.MSG_PROCESS_NEXT);
        }
    }

    /**
     * Turns the marker to heading at once, then animates its position to the target over duration.
     * A null target, a missing marker or a non-positive duration skips the animation and posts
     * MSG_FINISH straight away, so a zero-length step still advances the queue.
     */
    public final void smoothMoveTo(final LatLng position, final float heading, final int duration) {
        if (position == null || marker == null || duration <= 0) {
            sendMessage(MoveHandler.MSG_FINISH);
            return;
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(position);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        hundredfortysixrvseh_2 animationSet = new hundredfortysixrvseh_2(true);
        synchronized (lock) {
            marker.setRotation(heading);
        }
        animationSet.hundredfortysixvfqscxo(translateAnimation);
        animationSet.hundredfortysixvfqscxo(alphaAnimation);
        animationSet.setDuration(duration);
        marker.setAnimation(animationSet);
        BaseAnimation.AnimationListener listener = new BaseAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            // Keeps a repeated end callback from posting a second MSG_FINISH.
            public boolean done = false;
            @Override
            public void onAnimationEnd() {
                if (done) {
                    return;
                }
                done = true;
                // Pins the final pose and detaches the listener before handing control back to the
                // handler.
                synchronized (lock) {
                    if (marker != null) {
                        marker.setAnimationListener(null);
                        marker.setRotation(heading);
                        marker.setPosition(position);
                    }
                }
                sendMessage(MoveHandler.MSG_FINISH);
            }
        };
        marker.setAnimationListener(listener);
        marker.startAnimation();
    }

    /**
     * Runs the turn first and then the move for whatever time is left. When both the current
     * rotation and heading are 0, the turn is skipped.
     */
    public final void rotateTo(final LatLng position, final float heading, final int duration) {
        if (position == null || marker == null || duration <= 0) {
            sendMessage(MoveHandler.MSG_FINISH);
            return;
        }
        float prevAngle;
        synchronized (lock) {
            prevAngle = marker.getRotation();
        }
        if (prevAngle == 0.0f && heading == 0.0f) {
            marker.setRotation(heading);
            animateTo(position, duration);
        } else {
            // Turning time grows with the angle; the rest of the duration goes to the move
            final int delta = Math.abs((int) HeadingUtils.headingDelta(prevAngle, heading)) * 4;
            // Example: a headingDelta of 90 gives delta 360, so a duration of 1000 leaves 640 for
            // the move; if delta reaches duration, animateTo gets a non-positive value and only
            // posts MSG_FINISH.
            hundredfortysixmhevikl_2 animate = new hundredfortysixmhevikl_2(prevAngle, heading, 0, 0, -1);
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 1.0f);
            hundredfortysixrvseh_2 set = new hundredfortysixrvseh_2(true);
            set.hundredfortysixvfqscxo(animate);
            set.hundredfortysixvfqscxo(alpha);
            set.setDuration(delta);
            marker.setAnimation(set);
            BaseAnimation.AnimationListener listener = new BaseAnimation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                public boolean done = false;
                @Override
                public void onAnimationEnd() {
                    if (done) {
                        return;
                    }
                    done = true;
                    synchronized (lock) {
                        if (marker != null) {
                            marker.setAnimationListener(null);
                            marker.setRotation(heading);
                        }
                    }
                    // Chains the move only after the turn ends, so the two never run at once.
                    animateTo(position, duration - delta);
                }
            };
            marker.setAnimationListener(listener);
            marker.startAnimation();
        }
    }

    /**
     * Moves without touching rotation; on end it pins the position and posts MSG_FINISH.
     */
    public final void animateTo(final LatLng position, final int duration) {
        if (position == null || marker == null || duration <= 0) {
            sendMessage(MoveHandler.MSG_FINISH);
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(position);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
        hundredfortysixrvseh_2 animationSet = new hundredfortysixrvseh_2(true);
        animationSet.hundredfortysixvfqscxo(translateAnimation);
        animationSet.hundredfortysixvfqscxo(alphaAnimation);
        animationSet.setDuration(duration);
        marker.setAnimation(animationSet);
        BaseAnimation.AnimationListener listener = new BaseAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            public boolean done = false;
            @Override
            public void onAnimationEnd() {
                if (done) {
                    return;
                }
                done = true;
                synchronized (lock) {
                    marker.setAnimationListener(null);
                    marker.setPosition(position);
                }
                sendMessage(MoveHandler.MSG_FINISH);
            }
        };
        marker.setAnimationListener(listener);
        marker.startAnimation();
    }

    /**
     * finished works as a busy flag: it is set here before a step starts and cleared only by
     * MSG_FINISH, so overlapping calls return early. An empty queue posts MSG_FINISH, which clears
     * the flag and stops because nothing remains.
     */
    public final void processNext() {
        if (finished) {
            return;
        }
        finished = true;
        Step step;
        synchronized (points) {
            while (true) {
                if (points.size() == 0) {
                    sendMessage(MoveHandler.MSG_FINISH);
                    return;
                }
                step = points.remove(0);
                currentStep = step;
                // Null entries are dropped and the loop takes the next one.
                if (step != null) {
                    if (clearRequested) {
                        // After a clear, jump straight to the step instead of animating
                        synchronized (lock) {
                            if (marker != null) {
                                marker.setRotation(step.bearing);
                                marker.setPosition(step.point);
                            }
                        }
                        sendMessage(MoveHandler.MSG_FINISH);
                        clearRequested = false;
                        return;
                    }
                    break;
                }
            }
        }
        // Runs outside the points monitor; the step has already been removed, so appends made
        // meanwhile chain from currentStep.
        smoothMoveTo(step.point, step.bearing, step.duration);
    }

    /**
     * Walks backwards from the second-to-last step, so the final turn step is never removed here.
     * A step shorter than 10 whose turn exceeds 10 is folded into a neighbour. The first step
     * hands its origin and heading to the next; any other step extends the previous one to its end
     * point; both recompute length from the new endpoints. Iterating downward keeps removals from
     * shifting indices not yet visited.
     */
    public final void trimOutliers() {
        for (int i = points.size() - 2; i >= 0; i--) {
            Step drop = points.get(i);
            if (drop.distance < 10) {
                int rotation = Math.abs((int) HeadingUtils.headingDelta(drop.heading, drop.bearing));
                if (rotation > 10) {
                    if (i == 0) {
                        Step next = points.get(1);
                        next.origin = drop.origin;
                        next.heading = drop.heading;
                        next.distance = (float) GeoUtils.haversineDistance(next.origin.latitude, next.origin.longitude, next.point.latitude, next.point.longitude);
                    } else {
                        Step prev = points.get(i - 1);
                        prev.point = drop.point;
                        prev.bearing = HeadingUtils.bearing(prev.origin, prev.point);
                        prev.distance = (float) GeoUtils.haversineDistance(prev.origin.latitude, prev.origin.longitude, prev.point.latitude, prev.point.longitude);
                    }
                    points.remove(i);
                }
            }
        }
    }

    /**
     * Returns the longest step length; the list must be non-empty because the scan starts from
     * element 0.
     */
    public final float maxSegmentDistance() {
        float maxDist = points.get(0).distance;
        for (int i = 0; i < points.size(); i++) {
            if (maxDist < points.get(i).distance) {
                maxDist = points.get(i).distance;
            }
        }
        return maxDist;
    }

    /**
     * Removes steps shorter than maxDist / scale, merging each the same way trimOutliers does.
     * Example: a longest step of 50 and scale 5 drop everything under 10, including the
     * zero-length final turn step whenever maxDist is positive.
     */
    public final void pruneShortSegments(int scale) {
        float maxDist = maxSegmentDistance();
        for (int i = points.size() - 1; i >= 0; i--) {
            Step drop = points.get(i);
            if (drop.distance < maxDist / scale) {
                if (i == 0) {
                    Step next = points.get(1);
                    next.origin = drop.origin;
                    next.heading = drop.heading;
                    next.distance = (float) GeoUtils.haversineDistance(next.origin.latitude, next.origin.longitude, next.point.latitude, next.point.longitude);
                } else {
                    Step prev = points.get(i - 1);
                    prev.point = drop.point;
                    prev.bearing = HeadingUtils.bearing(prev.origin, prev.point);
                    prev.distance = (float) GeoUtils.haversineDistance(prev.origin.latitude, prev.origin.longitude, prev.point.latitude, prev.point.longitude);
                }
                points.remove(i);
            }
        }
    }

    /**
     * Removes indices size-10 down to 0, leaving the last nine steps; with 14 steps, indices 4 to
     * 0 go.
     */
    public final void mergeTail() {
        Step next = points.get(points.size() - 10);
        next.origin = points.get(0).origin;
        next.heading = points.get(0).heading;
        next.distance = (float) GeoUtils.haversineDistance(next.origin.latitude, next.origin.longitude, next.point.latitude, next.point.longitude);
        for (int i = points.size() - 10; i >= 0; i--) {
            points.remove(i);
        }
    }

    /**
     * Carries out the three queue actions one at a time as messages on the main looper.
     */
    public class MoveHandler extends Handler {
        public static final int MSG_PROCESS_NEXT = 1;
        public static final int MSG_FINISH = 2;
        public static final int MSG_SMOOTH = 3;

        public MoveHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROCESS_NEXT:
                    processNext();
                    break;
                // Clears the busy flag before pulling the next step; processNext sets it again if
                // a step starts.
                case MSG_FINISH:
                    finished = false;
                    synchronized (points) {
                        if (points.size() > 0) {
                            processNext();
                        }
                    }
                    break;
                case MSG_SMOOTH:
                    distributeTime();
                    break;
            }
        }
    }
}
