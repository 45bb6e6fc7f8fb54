/*
 * Watches consecutive GPS fixes and, through OmegaUtils, reports a stuck-GPS event whenever two
 * successive fixes are more than 65 apart. start registers an internal listener on GPSFLPUnifier
 * and clears the remembered fix, and stop unregisters it. Each fix is posted to ThreadDispatcher
 * and compared there with the previous one. Both start and stop do nothing when the ApolloProxy
 * switch, read once at class load, is off.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;

public class DIDIGpsStuckStatHelper {
    public static final boolean enabled;

    static {
        enabled = ApolloProxy.getInstance().isGpsStuckStatEnabled();
    }

    /**
     * Compared with distanceTo using strictly greater, so a distance of 70 reports and exactly 65
     * does not.
     */
    public static final int STUCK_DISTANCE_THRESHOLD = 65;

    public DIDILocation lastLocation = null;

    public static DIDIGpsStuckStatHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final DIDIGpsStuckStatHelper instance
                = new DIDIGpsStuckStatHelper();

        private InstanceHolder() {
        }
    }


    /**
     * Hands each update to the dispatcher instead of processing it on the caller's thread;
     * location errors are ignored.
     */
    public LocationUpdateInternalListener listener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdate(final DIDILocation loc, long ts) {
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    processLocation(DIDIGpsStuckStatHelper.this, loc);
                }
            });
        }

        @Override
        public void onLocationError(ErrInfo errInfo, long ts) {

        }
    };


    public static void processLocation(DIDIGpsStuckStatHelper helper, DIDILocation loc) {
        helper.updateLastLocation(loc);
    }

    public void start() {
        if (!enabled) {
            return;
        }

        GPSFLPUnifier.getInstance().addExternalListener(listener);

        // Clears the fix kept from an earlier run so the first new fix is not compared with it;
        // this is posted to the dispatcher, where updates also run.
        ThreadDispatcher.getInstance().post( new Runnable() {
            public void run() {
                resetHelper(DIDIGpsStuckStatHelper.this);
            }
        } );
    }

    public static void resetHelper(DIDIGpsStuckStatHelper helper) {
        helper.clearLastLocation();
    }

    public void stop() {
        if (!enabled) {
            return;
        }
        // lastLocation is kept here; the next start clears it.
        GPSFLPUnifier.getInstance().removeExternalListener(listener);
    }

    public final void clearLastLocation() {
        lastLocation = null;
    }

    // Reports a stuck GPS when two consecutive fixes are farther apart than the threshold
    public final void updateLastLocation(DIDILocation loc) {
        if (loc == null) {
            return;
        }

        // With stats off the method returns before storing loc, so lastLocation keeps its old
        // value.
        if (!Config.isStatEnabled()) {
            return;
        }

        if (lastLocation != null) {
            double distance = lastLocation.distanceTo(loc);
            if (distance > STUCK_DISTANCE_THRESHOLD) {
                // The report carries the distance, the time gap between the two fixes, and the
                // previous and current providers.
                OmegaUtils.reportGpsStuck(
                        distance,
                        loc.getTimeMs() - lastLocation.getTimeMs(),
                        lastLocation.getProvider(),
                        loc.getProvider());
            }
        }

        // Stored whether or not a report was sent, so each fix is compared only with the one just
        // before it.
        lastLocation = loc;
    }

}
