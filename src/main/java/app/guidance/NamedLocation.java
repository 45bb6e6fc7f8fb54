/*
 * Location record with id, name, address and coordinate, offering a deep copy, a copy constructor,
 * a bounded-distance test and value equality over some of its fields.
 */
package app.guidance;

import com.didi.map.outer.model.LatLng;

import records.BaseRecord;

public class NamedLocation extends BaseRecord {
    public static final int DEFAULT_TYPE = 0;
    public String address = "";
    public String id = "";
    public String name = "";
    public LatLng location;

    public NamedLocation() {
    }

    /**
     * The coordinate is wrapped in a new LatLng, so moving the copy leaves the original alone;
     * name is carried here but tag is not, the reverse of the copy constructor.
     */
    public NamedLocation copy() {
        NamedLocation namedLocation = new NamedLocation();
        namedLocation.name = this.name;
        namedLocation.id = this.id;
        namedLocation.address = this.address;
        if (this.location != null) {
            namedLocation.location = new LatLng(this.location);
        }
        return namedLocation;
    }

    /**
     * Returns false when either coordinate is null; otherwise the limit is inclusive, so a
     * distance equal to maxDistance passes.
     */
    public boolean isWithinDistance(NamedLocation namedLocation, int maxDistance) {
        LatLng latLng = this.location;
        return latLng != null && namedLocation.location != null && geo.ProjectionUtil.distanceBetween(latLng, namedLocation.location) <= maxDistance;
    }

    /**
     * Unlike copy(), this wraps the source location with no null check and leaves name at its
     * empty default.
     */
    public NamedLocation(NamedLocation namedLocation) {
        this.id = namedLocation.id;
        this.address = namedLocation.address;
        this.location = new LatLng(namedLocation.location);
        this.tag = namedLocation.tag;
    }

    /**
     * Equality looks only at id, address and location, so two records differing just in name or
     * tag compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NamedLocation)) {
            return false;
        }
        NamedLocation namedLocation = (NamedLocation) obj;
        return com.didi.hawaii.utils.ObjectUtils.equal(namedLocation.id, this.id) && com.didi.hawaii.utils.ObjectUtils.equal(namedLocation.address, this.address) && com.didi.hawaii.utils.ObjectUtils.equal(namedLocation.location, this.location);
    }
}
