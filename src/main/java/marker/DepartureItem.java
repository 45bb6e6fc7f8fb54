/*
 * Wraps one POI fixed at construction; a DepartureListener gets the whole item and reads the POI
 * through getPoi.
 */
package marker;

import com.sdk.poibase.model.RpcPoi;

/**
 * A recommended departure on the map: the POI it stands for and who is told when it is picked.
 */
public class DepartureItem {

    /** Told when the user picks a departure item. */
    public interface DepartureListener {
        void onChanged(DepartureItem item);
    }

    private final RpcPoi poi;

    public DepartureItem(RpcPoi poi) {
        this.poi = poi;
    }

    public RpcPoi getPoi() {
        return poi;
    }
}
