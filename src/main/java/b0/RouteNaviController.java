/*
 * An interface with no methods of its own; it carries the nested request type. RouteRequest is a
 * plain holder of public mutable fields, which stay null, false or 0 until the caller fills them.
 */
package b0;

import com.didi.map.outer.model.LatLng;

/**
 * A controller that the companion (SCTX) navigation runs a route request for.
 */
public interface RouteNaviController {

    /**
     * The route request: order, start and end points with their names and ids, vehicle and
     * simulation settings.
     */
    class RouteRequest {
        /** The order the route is for (the navigation core's order info). */
        public Object orderInfo;
        public LatLng startPoint;
        public String startName;
        public String startPoiId;
        public LatLng endPoint;
        public String endName;
        public String endAddress;
        public String cityName;
        public String tag;
        public String address;
        public String vehicleId;
        public String extraParams;
        public boolean isSimulated;
        public long duration;
    }
}
