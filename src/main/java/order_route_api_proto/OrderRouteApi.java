/*
 * Messages are assembled through FieldBuilder subclasses whose setters put named values into an
 * ordered map; build wraps a copy of that map in an immutable Message, and toByteArray renders it
 * to UTF-8 JSON, recursing into nested messages and lists. Responses take the other way: parse
 * turns the bytes into a JSONObject, and each response type reads its values from it, either once
 * in parseFrom or on every getter call. Unset fields are absent from the JSON, and a field set
 * twice keeps its first position but its last value.
 */
package order_route_api_proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The order-route service's messages: the route request and response, the traffic status request
 * and response, the driver's route switch answer and the driver config. The service's .proto
 * definitions are not part of the app, so a message travels as a JSON object of its fields: byte
 * fields as base64 text, nested messages as objects and other values as their text.
 */
public class OrderRouteApi {

    /** Fields of a message, in the order they were set. */
    abstract static class Message {
        /**
         * Unmodifiable, but the values in it are the same objects the builder was given.
         */
        final Map<String, Object> fields;

        Message(Map<String, Object> fields) {
            // Copying before wrapping keeps the message fixed when its builder is changed or
            // reused; e.g. build, then setRet(2) on the same builder, leaves the first message's
            // ret as it was.
            this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
        }

        public byte[] toByteArray() {
            // Rendered afresh on every call from the current values, so a list given to a builder
            // and changed since build is sent in its new state.
            return toJson().toString().getBytes(StandardCharsets.UTF_8);
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            // JSONObject rejects NaN and infinite numbers; that JSONException is rethrown
            // unchecked, so toByteArray of a message with a speed of NaN throws
            // IllegalStateException.
            try {
                for (Map.Entry<String, Object> field : fields.entrySet()) {
                    // A null value leaves the key out, since putting null into a JSONObject
                    // removes the key.
                    json.put(field.getKey(), toJsonValue(field.getValue()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }

        private static Object toJsonValue(Object value) {
            // Order matters: ByteString is itself an Iterable of bytes, so testing it after
            // Iterable would render bytes as an array of numbers instead of base64 text.
            if (value instanceof Message) {
                return ((Message) value).toJson();
            }
            if (value instanceof ByteString) {
                return Base64.getEncoder().encodeToString(((ByteString) value).toByteArray());
            }
            if (value instanceof Iterable) {
                // Each element goes through the same rules, so a list of messages becomes an array
                // of objects and a list of enums an array of names.
                JSONArray array = new JSONArray();
                for (Object item : (Iterable<?>) value) {
                    array.put(toJsonValue(item));
                }
                return array;
            }
            if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
                return value;
            }
            // Anything else, such as an enum given to an Object-typed setter, becomes its text;
            // e.g. NaviType.HOT_NAVI becomes "HOT_NAVI".
            return String.valueOf(value);
        }

        /**
         * Null data and text that is not a JSON object both end in InvalidProtocolBufferException,
         * so callers handle one checked exception, as with protobuf parsers.
         */
        static JSONObject parse(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            try {
                // Bytes that are not valid UTF-8 are replaced rather than rejected, so they
                // usually show up as a JSON error instead.
                return new JSONObject(new String(data, StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        static ByteString bytes(JSONObject json, String name) {
            // A missing key gives null, not an empty ByteString. Text that is not base64 makes the
            // decoder throw IllegalArgumentException, which is not turned into
            // InvalidProtocolBufferException.
            String text = json.optString(name, null);
            return text == null ? null : ByteString.copyFrom(Base64.getDecoder().decode(text));
        }
    }

    /** Builder of a message's fields. */
    abstract static class FieldBuilder<B extends FieldBuilder<B>> {
        /**
         * Insertion ordered; putting a name again replaces its value but keeps its first position.
         */
        final Map<String, Object> fields = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        B put(String name, Object value) {
            fields.put(name, value);
            return (B) this;
        }
    }

    public enum SourceType {
        SourceTypeDefault, SourceTypeHonghu, SourceTypeHxz, SourceTypeTripcloud, SouceTypeKeQi;

        /** The source with the given number, or null for an unknown number. */
        public static SourceType forNumber(int number) {
            // values() makes a new array on each call. Numbers follow declaration order, so 0
            // gives SourceTypeDefault, 2 gives SourceTypeHxz, and 5 or -1 give null; since
            // setSourceType stores the ordinal, forNumber turns a stored number back into the same
            // constant.
            return number >= 0 && number < values().length ? values()[number] : null;
        }
    }

    public enum SwitchReason {
        /**
         * Sent by name through setReason, unlike SourceType, which is sent as its ordinal.
         */
        PsgSelect
    }

    /**
     * Request for the driver's route on an order; every value is set through the builder and sent
     * as one JSON object.
     */
    public static class DriverOrderRouteReq extends Message {
        DriverOrderRouteReq(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends FieldBuilder<Builder> {
            public Builder setReqFrom(int reqFrom) {
                return put("reqFrom", reqFrom);
            }

            public Builder setSourceType(SourceType sourceType) {
                // A null source stores null, which leaves the key out; otherwise the ordinal is
                // stored, e.g. SourceTypeTripcloud becomes 3.
                return put("sourceType", sourceType == null ? null : sourceType.ordinal());
            }

            public Builder setHhSfcType(String hhSfcType) {
                return put("hhSfcType", hhSfcType);
            }

            public Builder setOrderId(String orderId) {
                return put("orderId", orderId);
            }

            public Builder setOrderStage(int orderStage) {
                return put("orderStage", orderStage);
            }

            public Builder setBizType(int bizType) {
                return put("bizType", bizType);
            }

            /** The start point (a basic point message). */
            public Builder setStartPoint(Object startPoint) {
                // Typed as Object, so any value is accepted: a message becomes a nested object and
                // anything else follows the generic rendering rules.
                return put("startPoint", startPoint);
            }

            public Builder setStartPointSpeed(int speed) {
                return put("startPointSpeed", speed);
            }

            public Builder setStartPointDirection(int direction) {
                return put("startPointDirection", direction);
            }

            public Builder setStartPointAccuracy(int accuracy) {
                return put("startPointAccuracy", accuracy);
            }

            /** The end point (a basic point message). */
            public Builder setEndPoint(Object endPoint) {
                return put("endPoint", endPoint);
            }

            public Builder setPsgMultiRouteTraceId(String traceId) {
                return put("psgMultiRouteTraceId", traceId);
            }

            public Builder setSwitchRes(DriverSwitchRes switchRes) {
                // The switch answer is rendered as a nested object.
                return put("switchRes", switchRes);
            }

            public Builder setLightNavi(int lightNavi) {
                return put("lightNavi", lightNavi);
            }

            public Builder setEventType(int eventType) {
                return put("eventType", eventType);
            }

            public Builder setLastDiDiRouteId(long routeId) {
                return put("lastDiDiRouteId", routeId);
            }

            public Builder setTimestamp(long timestamp) {
                return put("timestamp", timestamp);
            }

            public Builder setImei(String imei) {
                return put("imei", imei);
            }

            public Builder setPhoneNum(String phoneNum) {
                return put("phoneNum", phoneNum);
            }

            /** The navigation type (a basic enum). */
            public Builder setNaviType(Object naviType) {
                // Rendered by name, e.g. "ORDER_NAVI", through the generic text fallback.
                return put("naviType", naviType);
            }

            public Builder setRouteEngineReqPack(ByteString pack) {
                // Held as a ByteString and sent as base64 text.
                return put("routeEngineReqPack", pack);
            }

            public Builder setVersion(String version) {
                return put("version", version);
            }

            public Builder setTraverId(String traverId) {
                return put("traverId", traverId);
            }

            /** The pick-up and drop-off points (basic point messages). */
            public Builder addAllOdPoints(Iterable<?> odPoints) {
                // Unlike the other setters this appends: the earlier list is copied into a fresh
                // one, so [a] then [b, c] gives [a, b, c], and a message built before the second
                // call keeps [a]. A null argument throws when it is iterated.
                List<Object> all = new ArrayList<>();
                Object previous = fields.get("odPoints");
                if (previous instanceof List) {
                    all.addAll((List<?>) previous);
                }
                for (Object point : odPoints) {
                    all.add(point);
                }
                return put("odPoints", all);
            }

            public Builder setTicket(String ticket) {
                return put("ticket", ticket);
            }

            public Builder setDidiVersion(String didiVersion) {
                return put("didiVersion", didiVersion);
            }

            public Builder setSdkmaptype(String sdkMapType) {
                return put("sdkmaptype", sdkMapType);
            }

            public Builder setDriverId(long driverId) {
                return put("driverId", driverId);
            }

            public Builder setPassengerId(long passengerId) {
                return put("passengerId", passengerId);
            }

            public Builder setNoAutoArrive(boolean noAutoArrive) {
                return put("noAutoArrive", noAutoArrive);
            }

            public Builder setConfig(DriverConfig config) {
                // The driver config is rendered as a nested object.
                return put("config", config);
            }

            public Builder setIsSupportMultiRoute(boolean support) {
                return put("isSupportMultiRoute", support);
            }

            /** The driver's recent track (a basic track message). */
            public Builder setTrajs(Object trajs) {
                // Typed as Object; a track message becomes a nested object.
                return put("trajs", trajs);
            }

            public DriverOrderRouteReq build() {
                return new DriverOrderRouteReq(fields);
            }
        }
    }

    public static class DriverOrderRouteRes extends Message {
        /**
         * Kept outside the field map, which stays empty, so toByteArray of a parsed response
         * renders {}.
         */
        private final ByteString event;
        private final ByteString extendData;

        DriverOrderRouteRes(Map<String, Object> fields, ByteString event, ByteString extendData) {
            super(fields);
            this.event = event;
            this.extendData = extendData;
        }

        /**
         * Only event and extendData are read; other keys in the answer are ignored, and either
         * value is null when absent.
         */
        public static DriverOrderRouteRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            JSONObject json = parse(data);
            return new DriverOrderRouteRes(Collections.<String, Object>emptyMap(), bytes(json, "event"),
                    bytes(json, "extendData"));
        }

        public ByteString getEvent() {
            return event;
        }

        public ByteString getExtendData() {
            return extendData;
        }
    }

    /**
     * The driver's answer to a route switch, nested in the route request by setSwitchRes.
     */
    public static class DriverSwitchRes extends Message {
        DriverSwitchRes(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends FieldBuilder<Builder> {
            public Builder setRet(int ret) {
                return put("ret", ret);
            }

            public Builder setRouteId(long routeId) {
                return put("routeId", routeId);
            }

            public Builder setReason(SwitchReason reason) {
                // A null reason stores null and leaves the key out; otherwise its name,
                // "PsgSelect", is stored.
                return put("reason", reason == null ? null : reason.name());
            }

            public Builder setSelectTime(long selectTime) {
                return put("selectTime", selectTime);
            }

            public DriverSwitchRes build() {
                return new DriverSwitchRes(fields);
            }
        }
    }

    /**
     * Driver settings nested in the route request by setConfig; values never set are left out.
     */
    public static class DriverConfig extends Message {
        DriverConfig(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder extends FieldBuilder<Builder> {
            public Builder setAutoStartNavi(boolean autoStart) {
                return put("autoStartNavi", autoStart);
            }

            public Builder setDefaultNaviEngine(String engine) {
                return put("defaultNaviEngine", engine);
            }

            public DriverConfig build() {
                return new DriverConfig(fields);
            }
        }
    }

    /**
     * Request for a route's traffic state and for the listed alternative routes; its one getter
     * reads the refresh mode back from the fields.
     */
    public static class TrafficStatusReq extends Message {
        TrafficStatusReq(Map<String, Object> fields) {
            super(fields);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getRefreshMode() {
            Object mode = fields.get("refreshMode");
            // 0 when never set, since setRefreshMode always stores an Integer.
            return mode instanceof Integer ? (Integer) mode : 0;
        }

        public static class Builder extends FieldBuilder<Builder> {
            public Builder setTicket(String ticket) {
                return put("ticket", ticket);
            }

            public Builder setBizType(int bizType) {
                return put("bizType", bizType);
            }

            public Builder setNeedMission(boolean needMission) {
                return put("needMission", needMission);
            }

            public Builder setNgVersion(String ngVersion) {
                return put("ngVersion", ngVersion);
            }

            public Builder setRouteId(long routeId) {
                return put("routeId", routeId);
            }

            public Builder setSdkmaptype(String sdkMapType) {
                return put("sdkmaptype", sdkMapType);
            }

            public Builder setVersion(String version) {
                return put("version", version);
            }

            public Builder setRouteEngineType(String engineType) {
                return put("routeEngineType", engineType);
            }

            public Builder addOptionalRouteIds(long routeId) {
                // Appends through addTo, so each call adds one id, stored as a boxed Long.
                return addTo("optionalRouteIds", routeId);
            }

            /** An optional route to report on (a basic route request message). */
            public Builder addOpRoutes(Object route) {
                // Appends one route; a message is rendered as an object in the opRoutes array.
                return addTo("opRoutes", route);
            }

            public Builder setIsNavi(int isNavi) {
                return put("isNavi", isNavi);
            }

            public Builder setNoNeedRainbow(boolean noNeedRainbow) {
                return put("noNeedRainbow", noNeedRainbow);
            }

            public Builder setShowEvent(boolean showEvent) {
                return put("showEvent", showEvent);
            }

            /** The car's navigation status (a basic status message). */
            public Builder setStatus(Object status) {
                return put("status", status);
            }

            public Builder setNeedMjo(boolean needMjo) {
                return put("needMjo", needMjo);
            }

            public Builder setParkVersion(int parkVersion) {
                return put("parkVersion", parkVersion);
            }

            public Builder setDidiVersion(String didiVersion) {
                return put("didiVersion", didiVersion);
            }

            /** The operating system (a basic enum). */
            public Builder setOS(Object os) {
                // An enum is rendered by name, e.g. "Android".
                return put("OS", os);
            }

            public Builder setRole(int role) {
                return put("role", role);
            }

            public Builder setDriverId(long driverId) {
                return put("driverId", driverId);
            }

            public Builder setPassengerId(long passengerId) {
                return put("passengerId", passengerId);
            }

            public Builder setOrderId(String orderId) {
                return put("orderId", orderId);
            }

            public Builder setRefreshMode(int refreshMode) {
                return put("refreshMode", refreshMode);
            }

            private Builder addTo(String name, Object value) {
                // A fresh list that copies the earlier values, so messages built before this call
                // keep their shorter list; e.g. adding ids 1 then 2 gives [1, 2].
                List<Object> values = new ArrayList<>();
                Object previous = fields.get(name);
                if (previous instanceof List) {
                    values.addAll((List<?>) previous);
                }
                values.add(value);
                return put(name, values);
            }

            public TrafficStatusReq build() {
                return new TrafficStatusReq(fields);
            }
        }
    }

    public static class TrafficStatusRes extends Message {
        /**
         * The whole parsed answer, kept so getters can read from it on every call.
         */
        private final JSONObject json;

        TrafficStatusRes(JSONObject json) {
            // An empty field map, so toByteArray of a parsed response renders {} rather than the
            // answer.
            super(Collections.<String, Object>emptyMap());
            this.json = json;
        }

        public static TrafficStatusRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Only the JSON parse happens here; missing or odd values are met later by the
            // getters.
            return new TrafficStatusRes(parse(data));
        }

        public int getRet() {
            // 0 when absent or not a number, as for the two time getters below.
            return json.optInt("ret", 0);
        }

        public long getRainbowExpireTimeMS() {
            return json.optLong("rainbowExpireTimeMS", 0);
        }

        public long getServerTimestampNS() {
            return json.optLong("serverTimestampNS", 0);
        }

        /** The remaining times of the routes, in seconds. */
        public List<Integer> getEtasList() {
            // A new list on every call; entries that are not numbers read 0.
            List<Integer> etas = new ArrayList<>();
            JSONArray array = json.optJSONArray("etas");
            for (int i = 0; array != null && i < array.length(); i++) {
                etas.add(array.optInt(i));
            }
            return etas;
        }

        public int getOpRouteResCount() {
            JSONArray array = json.optJSONArray("opRouteRes");
            // Counts every array entry, including entries that are not objects.
            return array == null ? 0 : array.length();
        }

        /** The optional routes' results: each route's id and remaining times. */
        public List<Basic.OptionalRouteRes> getOpRouteResList() {
            // Entries that are not objects are skipped, so the list can be shorter than
            // getOpRouteResCount; e.g. [{"routeId":1}, 5] gives a count of 2 and a list of one
            // route.
            List<Basic.OptionalRouteRes> routes = new ArrayList<>();
            JSONArray array = json.optJSONArray("opRouteRes");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    routes.add(Basic.OptionalRouteRes.fromJson(item));
                }
            }
            return routes;
        }

        public ByteString getEvent() {
            // Decoded again on every call; null when absent, as for extendData and naviEvents.
            return bytes(json, "event");
        }

        public ByteString getExtendData() {
            return bytes(json, "extendData");
        }

        public ByteString getNaviEvents() {
            return bytes(json, "naviEvents");
        }
    }
}
