/*
 * Abstract base for a VDR location provider. Subclasses receive location, mode, link, status and
 * message inputs through the on* methods, and callers start and stop them. getInstance lazily
 * creates one shared instance, always of the DidiVDRLocationProvider implementation, and returns
 * that same instance to every later caller.
 */
package app.vdr.sensor;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.didi.vdr.entity.DidiVDRLocation;
import com.didi.vdr.entity.FLPPosition;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didi.vdr.v2p.DidiVDRLocationProvider;

import java.util.Map;

public abstract class VdrLocationProvider {
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final int STATUS_ZERO = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;
    public static final int STATUS_FIVE = 5;

    public static VdrLocationProvider instance;

    public static final boolean DEBUG_ENABLED = false;

    /**
     * Double-checked locking builds the instance only once, so later calls get the first instance
     * whatever arguments they pass. The instance is given the application context rather than the
     * context passed in.
     */
    public static VdrLocationProvider getInstance(Context context, Handler handler, boolean isDebug) {
        if (instance == null) {
            synchronized (VdrLocationProvider.class) {
                if (instance == null) {
                    instance = new DidiVDRLocationProvider(context.getApplicationContext(), handler);
                }
            }
        }
        return instance;
    }

    public abstract boolean isActive();

    public abstract void start();

    public abstract void stop();

    /**
     * An optional hook with an empty default, unlike the abstract callbacks that every subclass
     * must implement.
     */
    public void onFlpPosition(FLPPosition flpPosition) {}

    public abstract void onLocationChanged(Location location);

    public abstract void onModeChanged(int mode);

    @Deprecated
    public abstract void onGeoPoints(GeoPoint[] geoPoints);

    public abstract void onLinkInfo(VDRLinkInfo vdrLinkInfo);

    public abstract void onStatusChanged(int status);

    public abstract void onMessage(String result);

    @Deprecated
    public abstract void onTrackingChanged(boolean isTracking, Map<String, String> error);

    @Deprecated
    public abstract void setLocationListener(VdrCallback vdrCallback);

    /**
     * Returns null unless a subclass overrides it.
     */
    public DidiVDRLocation getLastLocation() {
        return null;
    }
}
