// Stand-in for the POI SDK's per-business switches: the departure pin is on for the businesses enabled here (none until set).
package poiutil;

import java.util.HashSet;
import java.util.Set;

public class PoiConfig {
    private static final PoiConfig INSTANCE = new PoiConfig();
    private final Set<Integer> pinBusinesses = new HashSet<>();

    public static PoiConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setPinEnabled(int businessType, boolean enabled) {
        if (enabled) {
            pinBusinesses.add(businessType);
        } else {
            pinBusinesses.remove(businessType);
        }
    }

    public synchronized boolean isPinEnabled(int businessType) {
        return pinBusinesses.contains(businessType);
    }
}
