/*
 * Subclasses implement onAnimationUpdate and fetch the marker through getMarker on every frame; it
 * returns null once the marker has been collected, so each frame must check.
 */
package marker;

import android.animation.ValueAnimator;

import com.didi.map.outer.model.Marker;

import java.lang.ref.WeakReference;

/**
 * An animator frame listener that drives one marker; the marker is held weakly, so a removed
 * marker is not kept alive by a running animation.
 */
public abstract class MarkerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<Marker> marker;

    public MarkerUpdateListener(Marker marker) {
        this.marker = new WeakReference<>(marker);
    }

    public Marker getMarker() {
        return marker.get();
    }
}
