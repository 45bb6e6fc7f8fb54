/*
 * Linearly interpolates latitude and longitude for Android property animations, writing every
 * result into one reused LatLng.
 */
package app.navigation2;

import android.animation.TypeEvaluator;

import com.didi.map.outer.model.LatLng;

/**
 * LatLng的估值器
 */
public class LatLngEvaluator implements TypeEvaluator<LatLng> {

    /**
     * Each evaluate call overwrites this, so a value returned earlier changes on the next call.
     */
    public LatLng mlatLng;

    public LatLngEvaluator() {

    }

    @Override
    public LatLng evaluate(float fraction, LatLng startValue,
                              LatLng endValue) {
        // With fraction 0.5, a start longitude of 116 and an end of 118 give 117.
        double result = startValue.longitude
                + (fraction * (endValue.longitude - startValue.longitude));
        double result1 = startValue.latitude + (fraction * (endValue.latitude - startValue.latitude));
        if (mlatLng != null) {
            mlatLng.latitude = result1;
            mlatLng.longitude = result;
        } else {
            mlatLng = new LatLng(result1, result);
        }
        return mlatLng;
    }
}
