/*
 * Listener interface receiving a single EnlargeCalculator result through onCalculated.
 */
package app.navigation2;

import com.didi.hawiinav.core.engine.car.EnlargeCalculator;

public interface EnlargeCallback {
    void onCalculated(EnlargeCalculator.Result result);
}
