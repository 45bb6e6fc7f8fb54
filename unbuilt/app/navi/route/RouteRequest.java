/*
 * Holds the parameters of one route-planning request: start and end waypoints, request id and uid,
 * heading, strategy, flags, car type, navigation states, an optional device fingerprint and pass
 * points. The first constructor stands alone and marks the request initialized. The other three
 * form a chain: each longer one calls the next shorter one and then sets only its extra fields,
 * and `initialized` takes the value of `silent`. List arguments are copied into lists the request
 * owns, so null or empty input leaves those lists empty.
 */
package app.navi.route;

import app.navigation.GpsLocation;

import androidx.annotation.Nullable;

import app.guidance.Waypoint;

import com.didi.hawiinav.outer.plan.NavigationPlanException;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.ArrayList;
import java.util.List;

import navi.car.host.NavigationState;
import navi.car.host.NaviBase;

/**
 * Start, request id and uid go into the inherited `previousRoute`, `routeIndex` and `routeId`
 * fields, and the end goes into the inherited `endPoint`.
 */
public class RouteRequest extends NaviBase {

    public boolean reverseFlag;
    public boolean noHighway;
    public int planType;
    public float heading;
    public String routeStrategy;
    public String args;
    public int carType;
    public boolean needTraffic;

    /**
     * Starts as an empty list, and constructors add the caller's elements into it instead of
     * keeping the caller's list.
     */
    public List<NavigationState> states = new ArrayList<NavigationState>();

    /**
     * The standalone constructor sets this to true, and each chained constructor sets it from its
     * `silent` argument.
     */
    public boolean initialized = false;

    public String deviceFingerprint;

    /**
     * Only the longest constructor sets this, storing it as given, and it is not derived from
     * `passPoints.size()`.
     */
    public short passSize;
    public List<LatLng> passPoints = new ArrayList<>();

    /**
     * No constructor assigns this, so it stays null until a caller sets it.
     */
    public List<GpsLocation> gpsLocations = null;

    public RouteRequest(Waypoint start, Waypoint end, int requestId, boolean reverseFlag,
                        boolean noHighway, int planType, String uid, float heading,
                        String routeStrategy, String args, int carType,
                        boolean needTraffic, List<NavigationState> states) {
        previousRoute = start;
        this.endPoint = end;
        routeIndex = requestId;
        this.reverseFlag = reverseFlag;
        this.noHighway = noHighway;
        this.planType = planType;
        routeId = uid;
        this.heading = heading;
        this.routeStrategy = routeStrategy;
        this.args = args;
        this.carType = carType;
        this.needTraffic = needTraffic;
        // Only this constructor forces `initialized` to true, whatever the caller wants.
        initialized = true;
        // Null or empty `states` leaves `this.states` empty. Otherwise element references are
        // copied, so later adds or removes on the caller's list do not reach this one.
        if (states != null && states.size() > 0)
        {
            this.states.addAll(states);
        }
    }

    public RouteRequest(Waypoint start, Waypoint end, int requestId, boolean reverseFlag,
                        boolean noHighway,
                        int planType,
                        String uid, float heading, String routeStrategy, String args, int carType,
                        boolean needTraffic,
                        List<NavigationState> states,
                        boolean silent
    ) {
        previousRoute = start;
        this.endPoint = end;
        routeIndex = requestId;
        this.reverseFlag = reverseFlag;
        this.noHighway = noHighway;
        this.planType = planType;
        routeId = uid;
        this.heading = heading;
        this.routeStrategy = routeStrategy;
        this.args = args;
        this.carType = carType;
        this.needTraffic = needTraffic;
        if (states != null && states.size() > 0)
        {
            this.states.addAll(states);
        }
        // Assigned after the copy, straight from `silent`, so passing false leaves the request
        // marked uninitialized.
        initialized = silent;
    }

    public RouteRequest(Waypoint start, Waypoint end, int requestId, boolean reverseFlag,
                        boolean noHighway,
                        int planType,
                        String uid, float heading, String routeStrategy, String args, int carType,
                        boolean needTraffic,
                        List<NavigationState> states,
                        boolean silent,
                        String deviceFingerprint
    ) {
        // Reuses the `silent` constructor for every shared field, so the fingerprint is the only
        // thing this one adds.
        this(start, end, requestId, reverseFlag, noHighway, planType,
                uid, heading, routeStrategy, args, carType,
                needTraffic, states, silent);
        this.deviceFingerprint = deviceFingerprint;
    }

    public RouteRequest(Waypoint start, Waypoint end, int requestId, boolean reverseFlag,
                        boolean noHighway,
                        int planType,
                        String uid, float heading, String routeStrategy, String args, int carType,
                        boolean needTraffic,
                        List<NavigationState> states,
                        boolean silent,
                        String deviceFingerprint,
                        short passSize,
                        List<LatLng> passPoints
    ) {
        this(start, end, requestId, reverseFlag, noHighway, planType,
                uid, heading, routeStrategy, args, carType,
                needTraffic, states, silent,
                deviceFingerprint
        );

        // `passSize` is kept even when `passPoints` is null or empty, in which case
        // `this.passPoints` stays empty and the two can disagree.
        this.passSize = passSize;
        if (passPoints != null && passPoints.size() > 0)
        {
            this.passPoints.addAll(passPoints);
        }
    }

    @Override
    public int getProtocolType() {
        return 1;
    }


    @Override
    public byte[] toByteArray() throws NavigationPlanException {
        return null;
    }

    @Override
    public String buildRequestParams(boolean isTraffic, int planNumber, @Nullable DriverRouteParamReq driverRouteParamReq) {
        return null;
    }
}
