/*
 * Describes one point of an order's route, with coordinates, an optional circle index and radius,
 * an address name and two int type codes. Getters and setters are plain field accessors with no
 * checks. equals and hashCode work over the same nine fields, position included, while toString
 * prints every field except position.
 */
package nav.model;

import com.didi.common.map.model.LatLng;

import java.util.Objects;

public class PassPointInfo {
    public long orderId;
    public int odType;
    public int pointType;

    /**
     * lat/lng and position are stored separately; setting one never updates the other, and equals
     * compares both.
     */
    public double lat;
    public double lng;
    /**
     * circleIndex starts at -1 and circleRadius at 0 until the setters change them.
     */
    public int circleIndex = -1;
    public float circleRadius = 0;
    public String pointAddressName;

    public LatLng position;

    /**
     * The two constant groups reuse the values 0, 1 and 2 (TYPE_START equals TYPE_ARRIVAL), so a
     * bare int does not show which group it belongs to; no shown code ties either group to odType
     * or pointType.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_START = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_END = 2;

    public static final int TYPE_ARRIVAL = 0;
    public static final int TYPE_PASS = 1;
    public static final int TYPE_UNM_PASS = 2;

    public int getOdType() {
        return odType;
    }

    public void setPointAddressName(String pointAddressName) {
        this.pointAddressName = pointAddressName;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setCircleIndex(int circleIndex) {
        this.circleIndex = circleIndex;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public double getLat() {
        return lat;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getCircleIndex() {
        return circleIndex;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getPointType() {
        return pointType;
    }

    public String getPointAddressName() {
        return pointAddressName;
    }

    @Override
    public String toString() {
        // position is left out of this string although equals compares it, so two objects that
        // print the same can still be unequal.
        return "DidiPassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                ", circleIndex=" + circleIndex +
                ", circleRadius=" + circleRadius +
                ", pointAddressName='" + pointAddressName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals a PassPointInfo, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        PassPointInfo that = (PassPointInfo) o;
        // Double.compare and Float.compare make NaN equal NaN and 0.0 differ from -0.0, unlike ==,
        // which matches how the boxed values behave in hashCode.
        return orderId == that.orderId && odType == that.odType && pointType == that.pointType && Double.compare(that.lat, lat) == 0 && Double.compare(that.lng, lng) == 0 && circleIndex == that.circleIndex && Float.compare(that.circleRadius, circleRadius) == 0 && Objects.equals(pointAddressName, that.pointAddressName) && Objects.equals(position, that.position);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields equals compares, so equal objects get equal hashes; changing
        // any field after using the object as a HashMap key or HashSet element changes its hash.
        return Objects.hash(orderId, odType, pointType, lat, lng, circleIndex, circleRadius, pointAddressName, position);
    }
}
