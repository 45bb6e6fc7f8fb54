/*
 * Wraps the order-route exchange in map-backed messages. RouteReq is filled only through its
 * Builder, whose setters store each value under a fixed JSON key and return the builder for
 * chaining; build then hands that map to the request. RouteRes comes from parseFrom, which reads
 * the answer bytes as JSON and copies four scalar fields into the map. It also turns the geo and
 * traffic arrays into read-only lists, which the getters serve.
 */
package order_route_api_proto;

import com.google.protobuf.InvalidProtocolBufferException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The order-route service's route request (start, way points, destination) and its answer (route
 * id, eta, distance, the route's points and traffic sections). Like {@link OrderRouteApi}, a message travels as a JSON object of
 * its fields.
 */
public class RouteService {

    /**
     * The constructor is package-private, so code outside the package can make a request only
     * through newBuilder.
     */
    public static class RouteReq extends OrderRouteApi.Message {
        RouteReq(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends OrderRouteApi.FieldBuilder<Builder> {
            public Builder setStartPoint(Basic.DoublePoint point) {
                return put("startPoint", point);
            }

            public Builder setDestPoint(Basic.DoublePoint point) {
                return put("destPoint", point);
            }

            /**
             * Stores the given list as the single wayPoints value, through the same put as the
             * other setters.
             */
            public Builder addAllWayPoints(List<Basic.DoublePoint> points) {
                return put("wayPoints", points);
            }

            public Builder setOrderId(String orderId) {
                return put("orderId", orderId);
            }

            public Builder setDriverId(long driverId) {
                return put("driverId", driverId);
            }

            public Builder setBizType(int bizType) {
                return put("bizType", bizType);
            }

            public Builder setOrderStage(int orderStage) {
                return put("orderStage", orderStage);
            }

            public Builder setCallerId(String callerId) {
                return put("callerId", callerId);
            }

            public Builder setToken(String token) {
                return put("token", token);
            }

            public Builder setTimestamp(long timestamp) {
                return put("timestamp", timestamp);
            }

            public Builder setMapType(String mapType) {
                return put("mapType", mapType);
            }

            public Builder setPassengerId(long passengerId) {
                return put("passengerId", passengerId);
            }

            public Builder setNeedTraffic(boolean needTraffic) {
                return put("needTraffic", needTraffic);
            }

            public Builder setPsgPhone(String psgPhone) {
                return put("psgPhone", psgPhone);
            }

            public Builder setExpectedRouteId(long routeId) {
                return put("expectedRouteId", routeId);
            }

            /**
             * Only the setters called before build have their keys in the request.
             */
            public RouteReq build() {
                return new RouteReq(fields);
            }
        }
    }

    public static class RouteRes extends OrderRouteApi.Message {
        /**
         * Points and traffic sections are kept outside the field map, as typed read-only lists.
         */
        private final List<Basic.DoublePoint> geo;
        private final List<Basic.TrafficItem> traffic;

        RouteRes(Map<String, Object> fields, List<Basic.DoublePoint> geo, List<Basic.TrafficItem> traffic) {
            super(fields);
            this.geo = geo;
            this.traffic = traffic;
        }

        public static RouteRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            JSONObject json = parse(data);
            Map<String, Object> fields = new java.util.LinkedHashMap<>();
            // optInt and optLong yield 0 when a key is absent, so ret, routeId, eta and distance
            // are always present. The getters below rely on that for their unboxing casts.
            fields.put("ret", json.optInt("ret"));
            fields.put("routeId", json.optLong("routeId"));
            fields.put("eta", json.optInt("eta"));
            fields.put("distance", json.optInt("distance"));
            List<Basic.DoublePoint> geo = new ArrayList<>();
            JSONArray geoArray = json.optJSONArray("geo");
            // The null check sits in the loop condition, so an absent or non-array geo gives an
            // empty list instead of an exception. For example, three entries yield a list of three
            // points.
            for (int i = 0; geoArray != null && i < geoArray.length(); i++) {
                geo.add(Basic.DoublePoint.fromJson(geoArray.optJSONObject(i)));
            }
            List<Basic.TrafficItem> traffic = new ArrayList<>();
            JSONArray trafficArray = json.optJSONArray("traffic");
            // Traffic works the same way: an absent array means an empty list, never null.
            for (int i = 0; trafficArray != null && i < trafficArray.length(); i++) {
                traffic.add(Basic.TrafficItem.fromJson(trafficArray.optJSONObject(i)));
            }
            // Wrapping both lists makes getGeoList and getTrafficList read-only to callers.
            return new RouteRes(fields, Collections.unmodifiableList(geo), Collections.unmodifiableList(traffic));
        }

        public int getRet() {
            // The cast unboxes the Integer that parseFrom stored under this key.
            return (Integer) fields.get("ret");
        }

        public long getRouteId() {
            return (Long) fields.get("routeId");
        }

        public int getEta() {
            return (Integer) fields.get("eta");
        }

        public int getDistance() {
            return (Integer) fields.get("distance");
        }

        public List<Basic.DoublePoint> getGeoList() {
            return geo;
        }

        public int getGeoCount() {
            return geo.size();
        }

        public Basic.DoublePoint getGeo(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to getGeoCount() - 1.
            return geo.get(index);
        }

        public List<Basic.TrafficItem> getTrafficList() {
            return traffic;
        }

        public int getTrafficCount() {
            return traffic.size();
        }

        public Basic.TrafficItem getTraffic(int index) {
            return traffic.get(index);
        }
    }
}
