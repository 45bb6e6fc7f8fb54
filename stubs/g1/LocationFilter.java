// Stand-in for the fused-location engine's network-fix filter: rejects missing, out-of-range or accuracy-less fixes and repeats of the last accepted one.
package g1;

import com.didi.flp.data_structure.NetLocation;

public class LocationFilter {
    private NetLocation lastAccepted;

    public boolean isInvalid(NetLocation loc) {
        if (loc == null || loc.getAccuracy() <= 0
                || Math.abs(loc.getLat()) > 90 || Math.abs(loc.getLon()) > 180
                || (loc.getLat() == 0 && loc.getLon() == 0)) {
            return true;
        }
        if (lastAccepted != null && lastAccepted.getLat() == loc.getLat() && lastAccepted.getLon() == loc.getLon()
                && lastAccepted.getTimeStamp() == loc.getTimeStamp()) {
            return true;
        }
        lastAccepted = loc;
        return false;
    }

    public void reset() {
        lastAccepted = null;
    }
}
