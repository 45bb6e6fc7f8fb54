// Stand-in for the map SDK's my-location layer: while started it receives device fixes through the given listener and keeps the last one as the map's my-location point.
package mylocation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class MyLocationController {
    private final Context context;
    private final Map map;
    private final DIDILocationListener listener;
    private boolean started;
    private LatLng position;

    public MyLocationController(Context context, Map map, DIDILocationListener listener) {
        this.context = context;
        this.map = map;
        this.listener = listener;
    }

    public void start() {
        if (started || listener == null) {
            return;
        }
        started = true;
        DIDILocationManager manager = DIDILocationManager.getInstance(context);
        manager.requestLocationUpdates(listener, manager.getDefaultLocationUpdateOption());
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        DIDILocationManager.getInstance(context).removeLocationUpdates(listener);
    }

    public void onLocationChanged(DIDILocation location) {
        if (location != null && location.isValid()) {
            position = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    /** Forgets the my-location point. */
    public void reset() {
        position = null;
    }

    public LatLng getPosition() {
        return position;
    }

    public Map getMap() {
        return map;
    }
}
