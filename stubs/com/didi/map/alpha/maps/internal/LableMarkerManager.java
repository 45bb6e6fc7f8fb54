// Stand-in for the map SDK's route label marker manager: only the bubble switch type that callers pass.
package com.didi.map.alpha.maps.internal;

public class LableMarkerManager {

    public interface BubblesSwitch {
    }
}
