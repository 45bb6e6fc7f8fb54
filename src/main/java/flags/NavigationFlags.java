/*
 * A mutable holder of navigation state: the public fields are written directly by whoever owns the
 * navigation and read back through plain getters that return them as they are. Only flag is fixed
 * at construction, and only requestSeq is guarded, by the object's lock. scene and orderId are
 * written through setters or the fields and have no getters here.
 */
package flags;

import com.didi.map.outer.model.LatLng;

/**
 * The navigation's current state as the route requests report it: where the car is and was bound
 * to the route, the heat-map start, the yaw (off-route) state, the order and scene, and the
 * passenger's route choice. The navigation updates the public fields; the planner reads them.
 */
public class NavigationFlags {
    /** The flag the planner or the navigation made these flags with. */
    public final boolean flag;
    public LatLng currentLatLng;
    public int coorStart;
    public LatLng heatLocation;
    public float currentBindAccuracy;
    public float currentBindSpeed;
    public LatLng lastBindLocation;
    public float lastAngle;
    public float lastAccuracy;
    public float lastSpeed;
    public int yawType;
    public boolean firstYaw;
    public int navType;
    public boolean yawEnabled;
    public int lightMode;
    public String didiVersion;
    public RouteSelect switchRoute;
    public int scene;
    public String orderId;
    /**
     * Starts at 0, so the first getRequestSeq call returns 1; it is private and changes only
     * there.
     */
    private int requestSeq;

    public NavigationFlags(boolean flag) {
        this.flag = flag;
    }

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    public int getCoorStart() {
        return coorStart;
    }

    public LatLng getHeatLocation() {
        return heatLocation;
    }

    public float getCurrentBindAccuracy() {
        return currentBindAccuracy;
    }

    public float getCurrentBindSpeed() {
        return currentBindSpeed;
    }

    public LatLng getLastBindLocation() {
        return lastBindLocation;
    }

    public float getLastAngle() {
        return lastAngle;
    }

    public float getLastAccuracy() {
        return lastAccuracy;
    }

    public float getLastSpeed() {
        return lastSpeed;
    }

    public int getYawType() {
        return yawType;
    }

    public boolean isFirstYaw() {
        return firstYaw;
    }

    public int getNavType() {
        return navType;
    }

    public boolean isYawEnabled() {
        return yawEnabled;
    }

    public int getLightMode() {
        return lightMode;
    }

    public String getDidiVersion() {
        return didiVersion;
    }

    /** Number of the next route request of this navigation, from 1. */
    public synchronized int getRequestSeq() {
        // Pre-increment under the lock hands each caller a distinct number even across threads:
        // three calls give 1, 2 and 3.
        return ++requestSeq;
    }

    public boolean hasSwitchedRoute() {
        // True for any stored choice, including one whose isRejected is true.
        return switchRoute != null;
    }

    public RouteSelect getSwitchRoute() {
        return switchRoute;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
