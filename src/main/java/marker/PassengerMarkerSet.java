/*
 * Draws a passenger's location on the map as a stack of markers sharing one position: a main icon,
 * a halo, a background circle whose scale follows a distance-like level, two pulsing circles, and
 * an optional delayed-position tip. createMarkers must run first, since updateMarkers and
 * startMovingAnim dereference the main, background and pulse markers without null checks. Each
 * position change in updateMarkers starts a ValueAnimator that slides the markers from the main
 * marker's current spot to the new one while easing the background scale. When the level is within
 * circleMinDistance, the two pulse circles run an endless grow-and-fade AnimatorSet once the move
 * ends. removeAllMarkers stops both animations before removing and nulling every marker.
 */
package marker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.R;

import java.util.ArrayList;
import java.util.List;

import app.nav.common.AppLogger;
import common.MarkerManager;

public class PassengerMarkerSet {
    public String markerSetId;
    public static final float MAX_SCALE = 2.515f;
    public static final float MIN_SCALE = 0.8f;
    public static final float HIDDEN_SCALE = 0.1056f;
    public static final int SCALE_DIVISOR = 250;
    public static final int SCALE_OFFSET = 33;
    /**
     * Static and mutable, so every instance shares them, and the constructor overwrites
     * circleMinDistance for all sets at once.
     */
    public static int animDuration = 2800;
    public static int secondStartDelay = 1300;
    public static int circleMinDistance = 200;
    public static TimeInterpolator shiningInterpolator = new AccelerateDecelerateInterpolator();
    public static final String TAG = "PassengerMarkerSet";
    public static final int fullScaleDistance = 1000;
    /**
     * Computed once when the class loads, from circleMinDistance's initial 200: (250 - 33) / (1000
     * - 200) = 217 / 800 = 0.27125. Later constructor changes to circleMinDistance do not
     * recompute it.
     */
    public static final double slope = (SCALE_DIVISOR - SCALE_OFFSET) / (fullScaleDistance - 1.0 * circleMinDistance);
    public Marker mainMarker;
    public Marker delayedPosTipMarker;
    public final int movingAnimDuration;
    public TimeInterpolator positionInterpolator = new LinearInterpolator();
    public final float startScale = 0f;
    public final float endScale = 1f;
    /**
     * Starts at endScale (1), so the first applyScale in createMarkers only touches bgMarker when
     * the computed scale differs from 1.
     */
    public float currentScale = endScale;
    public LatLng latLng;
    public double zoomLevel = 0;
    public Marker haloMarker;
    public Marker bgMarker;
    public Marker pulseMarker;
    public Marker secondPulseMarker;
    public Marker shadowMarker;
    /**
     * Wall-clock millis of the last createMarkers or updateMarkers call, and 0 after
     * resetLastUpdateTime.
     */
    public long lastUpdateTime = 0;
    public ValueAnimator moveAnimator;
    public boolean active;
    public boolean withinMinDistance;
    public List<Animator> animators;
    public AnimatorSet shiningSet;
    public int visibleFlag;

    public PassengerMarkerSet(String markerSetId, int movingAnimDuration, int circleMinDistance) {
        this.markerSetId = markerSetId;
        // Shortens the duration in seconds by one, with 2 mapping to 1 and values of 1 or below
        // kept: 5 gives 4, 2 gives 1, 0 stays 0.
        if (movingAnimDuration > 2) {
            this.movingAnimDuration = movingAnimDuration - 1;
        } else if (movingAnimDuration > 1) {
            this.movingAnimDuration = 1;
        } else {
            this.movingAnimDuration = movingAnimDuration;
        }
        PassengerMarkerSet.circleMinDistance = circleMinDistance;
        AppLogger.logInfo(TAG, "create PassengerMarkerSet,id:" + markerSetId + ", MOVING_ANIM_DURATION:" + this
                .movingAnimDuration + ", CIRCLE_MIN_DIS:" + PassengerMarkerSet.circleMinDistance);
    }

    public void createDelayedPosTipMarker(@NonNull MarkerManager markerManager, int zIndex,
                                          @NonNull LatLng latLng) {
        AppLogger.logInfo(TAG,
                "createDelayedPosTipMarker " + " id:" + markerSetId + ", delayedPosTipMarker:" + (delayedPosTipMarker != null) + ", latLng:" +
                        latLng);
        // An existing tip marker is moved and re-layered rather than added again, so repeated
        // calls keep a single tip marker.
        if (delayedPosTipMarker != null) {
            //update
            delayedPosTipMarker.setPosition(latLng);
            delayedPosTipMarker.setZIndex(zIndex);
        } else {
            delayedPosTipMarker = markerManager
                    .addMarker(R.drawable.maprouter_psger_loc_delayed, latLng, 0, 0.5f, -1.1f, zIndex);
        }
    }

    public final void startMovingAnim(final LatLng to, final float fromScale, final float toScale) {
        stopMovingAnim();//停掉前面的移动动画
        AppLogger.logInfo(TAG, "startMovingAnim, to:" + to + ", fs:" + fromScale + ", ts:" + toScale);
        // Starting from the main marker's drawn position means a move interrupted by a newer
        // update continues from where the markers are, not from the old target.
        final LatLng from = mainMarker.getPosition();
        moveAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Converts seconds to milliseconds.
        moveAnimator.setDuration(movingAnimDuration * 1000);
        moveAnimator.setInterpolator(positionInterpolator);
        AnimationListener listener = new AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // The pulse only resumes after a move, and startShiningAnim returns early if the
                // pulse set is already running.
                if (withinMinDistance) {
                    startShiningAnim();
                }
            }

            @Override
            public void onAnimationCancel() {
                if (withinMinDistance) {
                    startShiningAnim();
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // positionInterpolator is public and can be swapped for one that overshoots;
                // clamping keeps positions and scale on the segment.
                if (fraction < 0) {
                    fraction = 0;
                }
                if (fraction > 1) {
                    fraction = 1;
                }
                // Markers may have been removed by removeAllMarkers while frames were still
                // arriving, so the frame is skipped then.
                if (mainMarker == null || bgMarker == null || pulseMarker == null || secondPulseMarker == null) {
                    return;
                }
                LatLng interpolated = interpolate(from, to, fraction);
                mainMarker.setPosition(interpolated);
                if (shadowMarker != null) {
                    shadowMarker.setPosition(interpolated);
                }
                if (haloMarker != null) {
                    haloMarker.setPosition(interpolated);
                }
                bgMarker.setPosition(interpolated);
                pulseMarker.setPosition(interpolated);
                secondPulseMarker.setPosition(interpolated);
                // Scale eases with the same fraction as the position: from 0.566 to 1.0, fraction
                // 0.5 gives 0.783.
                currentScale = fromScale + (toScale - fromScale) * fraction;
                bgMarker.l(new PointF(currentScale, currentScale));
            }
        };
        // The same object receives per-frame updates and end or cancel events, so it is registered
        // as both kinds of listener.
        moveAnimator.addUpdateListener(listener);
        moveAnimator.addListener(listener);
        moveAnimator.start();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setHaloVisible(boolean visible) {
        if (haloMarker != null) {
            // Visibility is checked first so setVisible is called only on an actual change.
            if (visible && !haloMarker.isVisible()) {
                haloMarker.setVisible(true);
            }
            if (!visible && haloMarker.isVisible()) {
                haloMarker.setVisible(false);
            }
        }
    }

    public void setHaloScale(float scale) {
        if (haloMarker != null && scale >= 0) {
            haloMarker.setRotation(scale);
        }
    }

    public void updateMarkers(int zIndex, @NonNull LatLng latLng, double zoomLevel) {
        lastUpdateTime = System.currentTimeMillis();
        this.zoomLevel = zoomLevel;
        // Compares the level passed as zoomLevel against circleMinDistance: with the default 200,
        // a level of 150 counts as within and 250 does not.
        withinMinDistance = zoomLevel <= circleMinDistance;
        mainMarker.setZIndex(zIndex);
        if (shadowMarker != null) {
            shadowMarker.setZIndex(zIndex);
        }
        if (haloMarker != null) {
            // Halo and circles sit one z-level below the main marker so the main marker draws on
            // top.
            haloMarker.setZIndex(zIndex - 1);
        }

        // Undoes hideMarkers, which hides only these three circles.
        if (!bgMarker.isVisible()) {
            bgMarker.setVisible(true);
        }
        if (!pulseMarker.isVisible()) {
            pulseMarker.setVisible(true);
        }
        if (!secondPulseMarker.isVisible()) {
            secondPulseMarker.setVisible(true);
        }
        bgMarker.setZIndex(zIndex - 1);
        pulseMarker.setZIndex(zIndex - 1);
        secondPulseMarker.setZIndex(zIndex - 1);
        // A same-position update neither moves nor rescales, even if zoomLevel changed.
        if (!latLng.equals(this.latLng)) {
            AppLogger.logInfo(TAG, "updateMarkers#id#" + markerSetId + ", 和之前的不一样则更新 latLng:" +
                    latLng);
            this.latLng = latLng;
            // Outside the minimum distance the pulse is stopped now; inside it, a running pulse is
            // left alone and restarted if needed when the move finishes.
            if (!withinMinDistance) {
                stopShiningAnim();
            }
            // The target scale comes from calculateScale, which reads the withinMinDistance just
            // set above.
            startMovingAnim(latLng, currentScale, calculateScale(zoomLevel));
        } else {
            AppLogger.logInfo(TAG, "updateMarkers#id#" + markerSetId + ", 和之前的一样则不更新 latLng:" +
                    latLng);
        }
    }

    public void hideMarkers() {
        // Only the three circles are hidden; the main, halo, shadow and tip markers keep their
        // visibility.
        stopShiningAnim();
        if (bgMarker != null) {
            bgMarker.setVisible(false);
        }
        if (pulseMarker != null) {
            pulseMarker.setVisible(false);
        }
        if (secondPulseMarker != null) {
            secondPulseMarker.setVisible(false);
        }
    }

    public final LatLng interpolate(@NonNull LatLng start, @NonNull LatLng end, float t) {
        LatLng ret = new LatLng(0, 0);
        // Blends each coordinate linearly: t = 0.5 between (0, 0) and (10, 20) gives (5, 10).
        ret.latitude = start.latitude + (end.latitude - start.latitude) * (double) t;
        ret.longitude = start.longitude + (end.longitude - start.longitude) * (double) t;
        return ret;
    }

    public final void stopMovingAnim() {
        if (moveAnimator != null) {
            AppLogger.logInfo(TAG, "do stopMovinggAnim");
            // Listeners are dropped and the reference nulled so a cancelled animator can no longer
            // move markers, and a second call is a no-op.
            moveAnimator.cancel();
            moveAnimator.removeAllUpdateListeners();
            moveAnimator.removeAllListeners();
            moveAnimator = null;
        }
    }

    public final void applyScale(float scale) {
        if (bgMarker != null) {
            // Skips the marker call when the scale is unchanged.
            if (scale != currentScale) {
                currentScale = scale;
                bgMarker.l(new PointF(currentScale, currentScale));
            }
        }
    }

    public final void removeHaloMarker() {
        if (haloMarker != null) {
            haloMarker.remove();
            haloMarker = null;
        }
    }

    public final ValueAnimator createScaleAnimator(int startDelay, Marker pulseMarker) {
        // Runs from 0.8 to 2.515 over 2800 ms and repeats forever.
        ValueAnimator animator = ValueAnimator.ofFloat(MIN_SCALE, MAX_SCALE);
        animator.setDuration(animDuration);
        // ValueAnimator applies the start delay only before the first run, so a delayed circle
        // stays offset from the other on every repeat.
        animator.setStartDelay(startDelay);
        animator.setInterpolator(shiningInterpolator);
        animator.addUpdateListener(new MarkerUpdateListener(pulseMarker) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Marker marker = getMarker();
                // The listener's marker may be null, in which case frames do nothing.
                if (marker != null) {
                    float scale = (Float) animation.getAnimatedValue();
                    marker.l(new PointF(scale, scale));
                }
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public final ValueAnimator createFadeAnimator(int startDelay, Marker pulseMarker) {
        // Alpha runs from 1 to 0 with the same duration and interpolator as the scale animator, so
        // a circle fades out while it grows.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(animDuration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(shiningInterpolator);
        animator.addUpdateListener(new MarkerUpdateListener(pulseMarker) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Marker marker = getMarker();
                if (marker != null) {
                    float alpha = (Float) animation.getAnimatedValue();
                    marker.setAlpha(alpha);
                }
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public final float calculateScale(double level) {
        if (withinMinDistance) {
            // Within the minimum distance the background circle drops to HIDDEN_SCALE whatever the
            // level.
            return HIDDEN_SCALE;
        }
        if (level >= fullScaleDistance) {
            return 1f;
        }
        // Linear between circleMinDistance and fullScaleDistance: level 600 gives (0.27125 * 400 +
        // 33) / 250 = 0.566, and level 1000 would give exactly 1.
        float r = (float) ((slope * (level - circleMinDistance) + SCALE_OFFSET) / SCALE_DIVISOR * 1.0);
        // Rounds to three decimals, so small level changes yield identical values that applyScale
        // can skip.
        return Math.round(r * 1000f) / 1000f;
    }

    public final void startShiningAnim() {
        // Called after every move while within the minimum distance, so a running pulse is kept
        // rather than restarted.
        if (shiningSet != null && shiningSet.isRunning()) {
            return;
        }
        stopShiningAnim();
        AppLogger.logInfo(TAG, "startShiningAnim");
        animators = new ArrayList<>();
        animators.add(createFadeAnimator(0, pulseMarker));
        animators.add(createScaleAnimator(0, pulseMarker));
        // The second circle trails the first by 1300 ms of a 2800 ms cycle, so the two pulses
        // alternate.
        animators.add(createFadeAnimator(secondStartDelay, secondPulseMarker));
        animators.add(createScaleAnimator(secondStartDelay, secondPulseMarker));
        shiningSet = new AnimatorSet();
        shiningSet.playTogether(animators);
        shiningSet.start();
    }

    public void resetLastUpdateTime() {
        lastUpdateTime = 0;
    }

    public void createMarkers(@NonNull MarkerManager markerManager, int icon, int haloRes, int zIndex,
                              @NonNull LatLng latLng, double zoomLevel) {
        AppLogger.logInfo(TAG, "createMarkers#id#" + markerSetId + ", latLng:" + latLng);
        lastUpdateTime = System.currentTimeMillis();
        this.zoomLevel = zoomLevel;
        this.latLng = latLng;
        // Set before calculateScale runs below, since it reads withinMinDistance.
        withinMinDistance = this.zoomLevel <= circleMinDistance;
        mainMarker = markerManager.addMarker(icon, latLng, 0, 0.5f, .5f, zIndex);
        int newZIndex = zIndex - 1;
        haloMarker = markerManager.addMarker(haloRes, latLng, 0, 0.5f, .5f, newZIndex);
        bgMarker = markerManager.addMarker(R.drawable.maprouter_passenger_bg_circle, latLng, 0, 0.5f, .5f, newZIndex);
        pulseMarker = markerManager
                .addMarker(R.drawable.maprouter_passenger_anim_circle, latLng, 0, 0.5f, .5f, newZIndex);
        // Both pulse circles are given MIN_SCALE, the scale animators' starting value, so the
        // first frame does not jump.
        pulseMarker.l(new PointF(MIN_SCALE, MIN_SCALE));
        secondPulseMarker = markerManager
                .addMarker(R.drawable.maprouter_passenger_anim_circle, latLng, 0, 0.5f, .5f, newZIndex);
        secondPulseMarker.l(new PointF(MIN_SCALE, MIN_SCALE));
        applyScale(calculateScale(zoomLevel));
        if (withinMinDistance) {
            startShiningAnim();
        }
    }

    public final void stopShiningAnim() {
        //停掉脉动的两个动画
        if (animators != null) {
            // Listeners come off each child before the set is cancelled, so no further frame
            // touches the pulse markers.
            for (Animator animator : animators) {
                animator.removeAllListeners();
                if (animator instanceof ValueAnimator) {
                    ((ValueAnimator)animator).removeAllUpdateListeners();
                }
            }
            animators.clear();
            animators = null;
        }
        if (shiningSet != null) {
            AppLogger.logInfo(TAG, "do stopShiningAnim");
            shiningSet.removeAllListeners();
            shiningSet.cancel();
            shiningSet = null;
        }//两个脉动圈都缩回最小
        if (pulseMarker != null) {
            pulseMarker.l(new PointF(MIN_SCALE, MIN_SCALE));
        }
        if (secondPulseMarker != null) {
            secondPulseMarker.l(new PointF(MIN_SCALE, MIN_SCALE));
        }
    }

    public void removeAllMarkers() {
        AppLogger.logInfo(TAG, "removeAllMarkers-id:" + markerSetId);
        resetLastUpdateTime();
        // Animations are stopped before the markers are removed so no callback runs against a
        // removed marker; each reference is nulled, so a repeated call only logs.
        stopMovingAnim();
        stopShiningAnim();
        if (mainMarker != null) {
            mainMarker.remove();
            mainMarker = null;
        }
        if (shadowMarker != null) {
            shadowMarker.remove();
            shadowMarker = null;
        }
        removeHaloMarker();
        removeDelayedPosTipMarker();
        if (bgMarker != null) {
            bgMarker.remove();
            bgMarker = null;
        }
        if (pulseMarker != null) {
            pulseMarker.remove();
            pulseMarker = null;
        }
        if (secondPulseMarker != null) {
            secondPulseMarker.remove();
            secondPulseMarker = null;
        }
    }

    public void removeDelayedPosTipMarker() {
        AppLogger.logInfo(TAG, "removeDelayedPosTipMarker id:" + markerSetId);
        if (delayedPosTipMarker != null) {
            delayedPosTipMarker.remove();
            delayedPosTipMarker = null;
        }
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
