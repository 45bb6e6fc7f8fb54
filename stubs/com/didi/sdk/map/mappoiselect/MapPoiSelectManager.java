// Stand-in for the map POI-select SDK's manager: keeps the current departure address and whether its card is shown.
package com.didi.sdk.map.mappoiselect;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

public class MapPoiSelectManager {
    private static final MapPoiSelectManager INSTANCE = new MapPoiSelectManager();
    private DepartureAddress currentAddress;
    private boolean shown;

    public static MapPoiSelectManager getInstance() {
        return INSTANCE;
    }

    public synchronized DepartureAddress getCurrentAddress() {
        return currentAddress;
    }

    public synchronized void setCurrentAddress(DepartureAddress address) {
        currentAddress = address;
        shown = address != null;
    }

    public synchronized boolean isShown() {
        return shown;
    }

    public synchronized void dismiss() {
        shown = false;
    }
}
