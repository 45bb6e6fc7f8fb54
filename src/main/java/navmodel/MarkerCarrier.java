/*
 * Immutable holder for a marker's point, name and uid, all fixed in the constructor; getPoint and
 * getPosition return the same LatLng reference.
 */
package navmodel;

import com.didi.map.outer.model.LatLng;

/**
 * A point to put a marker on: its position, name and POI id.
 */
public class MarkerCarrier {
    private final LatLng point;
    private final String name;
    private final String uid;

    /**
     * No argument is checked, so a null point, name or uid is kept and returned as given.
     */
    public MarkerCarrier(LatLng point, String name, String uid) {
        this.point = point;
        this.name = name;
        this.uid = uid;
    }

    public LatLng getPoint() {
        return point;
    }

    /** The marker's position; the same as its point. */
    public LatLng getPosition() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }
}
