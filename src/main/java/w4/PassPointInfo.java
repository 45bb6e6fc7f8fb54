/*
 * Holds one passenger pick-up or drop-off point of an order: order id, OD type, point type and
 * coordinates, with getters, setters and a toString for logging. Every field starts at INVALID
 * (-1), so -1 marks a value not yet set, including -1.0 for lat and lng.
 */
package w4;

/**
 * @Description 乘客上车点 下车点类
 **/
public class PassPointInfo {
    public static final int INVALID = -1;
    public static final int DEFAULT = 0;
    /**
     * Point type and OD type share the codes 1 (pick-up) and 2 (drop-off); TYPE_UNKNOWN and
     * DEFAULT are both 0.
     */
    public static final int POINT_TYPE_PICK_UP = 1; //上车点
    public static final int POINT_TYPE_DROP_OFF = 2; //下车点
    public static final int OD_TYPE_PICK_UP = 1;
    public static final int OD_TYPE_DROP_OFF = 2;
    public static final int TYPE_UNKNOWN = 0;


    /**
     * Fields are public, so direct writes skip the setters.
     */
    public long orderId = INVALID;
    public int odType = INVALID;
    public int pointType = INVALID;
    public double lat = INVALID;
    public double lng = INVALID;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getOdType() {
        return odType;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "PassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
