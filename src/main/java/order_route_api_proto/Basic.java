package order_route_api_proto;

import org.json.JSONObject;

import java.util.Map;

/**
 * The order-route service's basic messages: a named point and a traffic section of a route. Like
 * {@link OrderRouteApi}, a message travels as a JSON object of its fields.
 */
public class Basic {

    public static class DoublePoint extends OrderRouteApi.Message {
        DoublePoint(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        static DoublePoint fromJson(JSONObject json) {
            Builder builder = newBuilder();
            if (json != null) {
                builder.setLat((float) json.optDouble("lat", 0)).setLng((float) json.optDouble("lng", 0))
                        .setName(json.optString("name", "")).setUID(json.optString("UID", ""))
                        .setChooseFlag(json.optString("chooseFlag", ""));
            }
            return builder.build();
        }

        public float getLat() {
            return ((Number) fields.get("lat")).floatValue();
        }

        public float getLng() {
            return ((Number) fields.get("lng")).floatValue();
        }

        public String getName() {
            return (String) fields.get("name");
        }

        public static class Builder extends OrderRouteApi.FieldBuilder<Builder> {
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

        static TrafficItem fromJson(JSONObject json) {
            Map<String, Object> fields = new java.util.LinkedHashMap<>();
            fields.put("status", json.optInt("status"));
            fields.put("startIndex", json.optInt("startIndex"));
            fields.put("endIndex", json.optInt("endIndex"));
            return new TrafficItem(fields, DoublePoint.fromJson(json.optJSONObject("startPoint")),
                    DoublePoint.fromJson(json.optJSONObject("endPoint")));
        }

        public int getStatus() {
            return (Integer) fields.get("status");
        }

        public int getStartIndex() {
            return (Integer) fields.get("startIndex");
        }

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
}
