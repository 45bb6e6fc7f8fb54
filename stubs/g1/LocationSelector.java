// Stand-in for the fused-location engine's network-fix selection: picks the most confident fix, then the most accurate.
package g1;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

public class LocationSelector {

    public static NetLocation selectBest(List<NetLocation> locations) {
        NetLocation best = null;
        for (NetLocation loc : locations) {
            if (loc == null) {
                continue;
            }
            if (best == null || loc.getConfidence() > best.getConfidence()
                    || (loc.getConfidence() == best.getConfidence() && loc.getAccuracy() < best.getAccuracy())) {
                best = loc;
            }
        }
        return best;
    }
}
