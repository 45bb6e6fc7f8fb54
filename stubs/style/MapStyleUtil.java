// Stand-in for the map SDK's navigation map style: a guided map follows the car.
package style;

import com.didi.map.outer.map.DidiMap;

public final class MapStyleUtil {
    private MapStyleUtil() {
    }

    public static void applyMapStyle(DidiMap map) {
        if (map != null) {
            map.setFollowMode(true);
        }
    }
}
