/*
 * Listener for provider output. Only onFlpLocationChanged and onStatusChanged must be implemented,
 * because the Location and DLocation variants default to doing nothing.
 */
package d1;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

public interface LocationCallback {

    default void onDLocationChanged(DLocation location) {
        // Do nothing
    }

    default void onLocationChanged(Location location) {
        // Do nothing
    }

    /**
     * 上报 FLP 定位点
     */
    void onFlpLocationChanged(FLPLocation flpLocation);

    void onStatusChanged(int status);
}
