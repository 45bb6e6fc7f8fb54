/*
 * Each request message is built by a builder that puts named values into an ordered map; build
 * hands a copy of that map to the message, and the shared message code renders it as JSON when it
 * is sent. Response types (a point, a traffic section, an alternative route's answer) are made by
 * fromJson from an already parsed object instead, and are read back through typed getters. Enums
 * travel as their names, because the shared renderer turns any value that is not a number,
 * boolean, string, list or message into its text. Fields never set are absent from the JSON.
 */
package order_route_api_proto;

import org.json.JSONObject;

import java.util.Map;

/**
 * The order-route service's basic messages: a named point and a traffic section of a route. Like
 * {@link OrderRouteApi}, a message travels as a JSON object of its fields.
 */
public class Basic {

    public static class DoublePoint extends OrderRouteApi.Message {
        /**
         * Package-private, so points come only from the builder or fromJson.
         */
        DoublePoint(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * A null object, as when a traffic section lacks the key, gives a point at 0,0 with no
         * name, UID or flag; a non-null object reads missing text as empty strings and missing
         * coordinates as 0. Coordinates are narrowed to float, so 39.9876543 keeps only about
         * seven significant digits.
         */
        static DoublePoint fromJson(JSONObject json) {
            Builder builder = newBuilder();
            if (json != null) {
                builder.setLat((float) json.optDouble("lat", 0)).setLng((float) json.optDouble("lng", 0))
                        .setName(json.optString("name", "")).setUID(json.optString("UID", ""))
                        .setChooseFlag(json.optString("chooseFlag", ""));
            }
            return builder.build();
        }

        /**
         * The cast cannot fail on a missing key, because the builder constructor always seeds lat
         * with 0f.
         */
        public float getLat() {
            return ((Number) fields.get("lat")).floatValue();
        }

        public float getLng() {
            return ((Number) fields.get("lng")).floatValue();
        }

        /**
         * Null when the point came from a null object or the builder never set a name.
         */
        public String getName() {
            return (String) fields.get("name");
        }

        public static class Builder extends OrderRouteApi.FieldBuilder<Builder> {
            /**
             * Seeding lat and lng here is what lets getLat and getLng work on a point whose
             * coordinates were never set.
             */
            Builder() {
                put("lat", 0f);
                put("lng", 0f);
            }

            public Builder setLat(float lat) {
                return put("lat", lat);
            }

            public Builder setLng(float lng) {
                return put("lng", lng);
            }

            public Builder setName(String name) {
                return put("name", name);
            }

            public Builder setUID(String uid) {
                return put("UID", uid);
            }

            public Builder setChooseFlag(String chooseFlag) {
                return put("chooseFlag", chooseFlag);
            }

            /**
             * dlat and dlng are stored as doubles beside the float lat and lng; no getter here
             * reads them back.
             */
            public Builder setDlat(double dlat) {
                return put("dlat", dlat);
            }

            public Builder setDlng(double dlng) {
                return put("dlng", dlng);
            }

            /**
             * The message copies the map, so changing or reusing this builder after build leaves
             * the built point as it was.
             */
            public DoublePoint build() {
                return new DoublePoint(fields);
            }
        }
    }

    /** A traffic section of a route: its status and the route points it spans. */
    public static class TrafficItem extends OrderRouteApi.Message {
        private final DoublePoint startPoint;
        private final DoublePoint endPoint;

        TrafficItem(Map<String, Object> fields, DoublePoint startPoint, DoublePoint endPoint) {
            super(fields);
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        /**
         * The object must be non-null. Missing numbers read 0, and a missing start or end point
         * still becomes a 0,0 point, so getStartPoint and getEndPoint never return null. The two
         * points are kept beside the field map, not in it.
         */
        static TrafficItem fromJson(JSONObject json) {
            Map<String, Object> fields = new java.util.LinkedHashMap<>();
            fields.put("status", json.optInt("status"));
            fields.put("startIndex", json.optInt("startIndex"));
            fields.put("endIndex", json.optInt("endIndex"));
            return new TrafficItem(fields, DoublePoint.fromJson(json.optJSONObject("startPoint")),
                    DoublePoint.fromJson(json.optJSONObject("endPoint")));
        }

        public int getStatus() {
            // The cast to Integer holds because fromJson always stores optInt results under these
            // keys.
            return (Integer) fields.get("status");
        }

        public int getStartIndex() {
            return (Integer) fields.get("startIndex");
        }

        /**
         * Nothing here checks that the end index is not below the start index.
         */
        public int getEndIndex() {
            return (Integer) fields.get("endIndex");
        }

        public DoublePoint getStartPoint() {
            return startPoint;
        }

        public DoublePoint getEndPoint() {
            return endPoint;
        }
    }

    /**
     * Rendered by name, e.g. "GPS", when it appears in a message.
     */
    public enum LocationSource {
        Unknown, GPS, Network, VDR
    }

    /**
     * Passed to the route request's setNaviType as an Object and rendered by name, e.g.
     * "ORDER_NAVI".
     */
    public enum NaviType {
        ORDER_NAVI, HOT_NAVI
    }

    /**
     * Passed to setOS as an Object and rendered by name, e.g. "IOS".
     */
    public enum enumOSType {
        Android, IOS
    }

    /** A trajectory as a base point and the lat/lng steps (1e7 units) from point to point. */
    public static class DiffGeoPoints extends OrderRouteApi.Message {
        DiffGeoPoints(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends OrderRouteApi.FieldBuilder<Builder> {
            /**
             * The base point is rendered as a nested object.
             */
            public Builder setBase(DoublePoint base) {
                return put("base", base);
            }

            /**
             * Despite the name, put replaces, so a second call drops the first list. The Iterable
             * is kept, not copied, and is read only when the message is rendered, so a change to
             * it before toByteArray changes what is sent.
             */
            public Builder addAllDlats(Iterable<Integer> dlats) {
                return put("dlats", dlats);
            }

            public Builder addAllDlngs(Iterable<Integer> dlngs) {
                return put("dlngs", dlngs);
            }

            public DiffGeoPoints build() {
                return new DiffGeoPoints(fields);
            }
        }
    }

    /** The car's recent locations: the trajectory and, per point, time, direction, speed, accuracy and source. */
    public static class HisTraj extends OrderRouteApi.Message {
        HisTraj(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Each addAll call replaces the earlier values for its key, and nothing checks that the
         * per-point lists match the trajectory in length.
         */
        public static class Builder extends OrderRouteApi.FieldBuilder<Builder> {
            public Builder setHistoryTraj(DiffGeoPoints traj) {
                return put("historyTraj", traj);
            }

            public Builder addAllHisTimestamp(Iterable<Long> values) {
                return put("hisTimestamp", values);
            }

            public Builder addAllHisDirection(Iterable<Integer> values) {
                return put("hisDirection", values);
            }

            public Builder addAllHisSpeed(Iterable<Integer> values) {
                return put("hisSpeed", values);
            }

            public Builder addAllHisAccuracy(Iterable<Float> values) {
                return put("hisAccuracy", values);
            }

            public Builder addAllFlpExt(Iterable<String> values) {
                return put("flpExt", values);
            }

            public Builder addAllSatellitesNum(Iterable<Integer> values) {
                return put("satellitesNum", values);
            }

            /**
             * Each source is rendered by name, so [GPS, Network] becomes ["GPS","Network"].
             */
            public Builder addAllHisLocationSource(Iterable<LocationSource> values) {
                return put("hisLocationSource", values);
            }

            public HisTraj build() {
                return new HisTraj(fields);
            }
        }
    }

    /** A start or end point of one of the orders on the way. */
    public static class OdPoint extends OrderRouteApi.Message {
        OdPoint(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends OrderRouteApi.FieldBuilder<Builder> {
            public Builder setPoint(DoublePoint point) {
                return put("point", point);
            }

            /**
             * A long here, while the route request's setOrderId takes a String.
             */
            public Builder setOrderId(long orderId) {
                return put("orderId", orderId);
            }

            public Builder setOdType(int odType) {
                return put("odType", odType);
            }

            public Builder setPointType(int pointType) {
                return put("pointType", pointType);
            }

            public OdPoint build() {
                return new OdPoint(fields);
            }
        }
    }

    /** Where the car stands on a route: position, accuracy, angle, route point index and speed. */
    public static class NaviStatus extends OrderRouteApi.Message {
        NaviStatus(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends OrderRouteApi.FieldBuilder<Builder> {
            public Builder setPosition(DoublePoint position) {
                return put("position", position);
            }

            /**
             * Floats are sent as JSON numbers; a NaN or infinite value makes rendering fail.
             */
            public Builder setAccuracy(float accuracy) {
                return put("accuracy", accuracy);
            }

            public Builder setAngle(float angle) {
                return put("angle", angle);
            }

            /**
             * A route point index as an int.
             */
            public Builder setCoorStart(int coorStart) {
                return put("coorStart", coorStart);
            }

            public Builder setSpeed(float speed) {
                return put("speed", speed);
            }

            public NaviStatus build() {
                return new NaviStatus(fields);
            }
        }
    }

    /** An alternative route whose traffic is asked for, with where the car stands on it. */
    public static class OptionalRouteReq extends OrderRouteApi.Message {
        OptionalRouteReq(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends OrderRouteApi.FieldBuilder<Builder> {
            public Builder setRouteId(long routeId) {
                return put("routeId", routeId);
            }

            /**
             * The status message is rendered as an object nested in this request.
             */
            public Builder setStatus(NaviStatus status) {
                return put("status", status);
            }

            public OptionalRouteReq build() {
                return new OptionalRouteReq(fields);
            }
        }
    }

    /** An alternative route's answer: its id and remaining times. */
    public static class OptionalRouteRes extends OrderRouteApi.Message {
        OptionalRouteRes(Map<String, Object> fields) {
            super(fields);
        }

        /**
         * The object must be non-null. A missing routeId reads 0, an etaSec entry that is not a
         * number reads 0, and a missing array gives an empty list; e.g.
         * {"routeId":7,"etaSec":[60,"x"]} gives route 7 with [60, 0].
         */
        static OptionalRouteRes fromJson(JSONObject json) {
            Map<String, Object> fields = new java.util.LinkedHashMap<>();
            fields.put("routeId", json.optLong("routeId"));
            java.util.List<Integer> etas = new java.util.ArrayList<>();
            org.json.JSONArray array = json.optJSONArray("etaSec");
            for (int i = 0; array != null && i < array.length(); i++) {
                etas.add(array.optInt(i));
            }
            fields.put("etaSec", etas);
            return new OptionalRouteRes(fields);
        }

        public long getRouteId() {
            Object id = fields.get("routeId");
            // Falls back to 0 when the stored value is not a number; fromJson always stores a
            // Long.
            return id instanceof Number ? ((Number) id).longValue() : 0L;
        }

        @SuppressWarnings("unchecked")
        public java.util.List<Integer> getEtaSecList() {
            Object etas = fields.get("etaSec");
            // Returns the stored list itself, not a copy; a fresh empty list is returned only when
            // the value is not a list.
            return etas instanceof java.util.List ? (java.util.List<Integer>) etas : new java.util.ArrayList<Integer>();
        }
    }
}
