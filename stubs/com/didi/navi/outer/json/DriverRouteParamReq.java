// Stand-in for the navigation SDK's driver route request parameters: a plain holder of the request fields.
package com.didi.navi.outer.json;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class DriverRouteParamReq {
    public int scene;
    public String driverId;
    public String passengerId;
    public String phone;
    public String ticket;
    public String didiVersion;
    public boolean withOrderId;
    public String orderId;
    public int bizType;
    public int orderStage;
    public int tripStatus;
    public String dispatchId;
    public String dispatchType;
    public DriverSourceType sourceType = DriverSourceType.SourceTypeDefault;
    public String hhSfcType;
    public String cityId;
    public String traverId;
    public String multiRouteTraceId;
    public Point startPoint;
    public Point endPoint;
    public String endPointName;
    public String endPointUid;
    public String endPointChooseFlag;
    public List<OdPoint> odPoints;
    public boolean noAutoArrive;
    public boolean autoStartNavi;
    public String defaultNaviEngine;
    // Fields the SDK keeps under short names.
    public String hundredfortysixshtdnzvw;
    public String hundredfortysixvfqscxo;
    public String hundredfortysixfsebrivbc;
    public int hundredfortysixrvseh;
    // Filled by the builder below.
    public String paramTag;
    public String eventId;
    public String naviType;
    public String sourceTypeCode;
    public Object location;
    public Object origin;
    public String version;

    /** A request can be sent once it has a destination. */
    public boolean isValid() {
        return endPoint != null;
    }

    /** Where the route request comes from. */
    public enum DriverSourceType {
        SourceTypeDefault, SourceTypeHxz, SourceTypeHonghu, SourceTypeTripcloud, SouceTypeKeQi;

        /** The source's code. */
        public int getCode() {
            return ordinal();
        }
    }

    /** A located point of the request (a start point with the driver's speed, direction and accuracy, or a via point). */
    public static class Point extends RouteParam {
        public double lat;
        public double lng;
        public float speed;
        public float direction;
        public float accuracy;
    }

    /** A passenger pick-up or drop-off point; -1 marks an unset order id, type or point type. */
    public static class OdPoint {
        public LatLng point;
        public String name;
        public String uid;
        public String chooseFlag;
        public long orderId = -1L;
        public int odType = -1;
        public int pointType = -1;
    }

    public static class OrderPoint {
        public String name;
        public double lat;
        public double lng;
    }

    public static class WayPoint {
        public LatLng location;
        public String name;
        public int type;
        public String id;
    }

    public static class WayPointParam {
        public LatLng latLng;
        public LatLng point;
        public String uid;
        public String name;
        public String address;
        public String poiId;
        public String poiName;
        public String poiAddress;
    }

    public static class Stop {
        public Object coords;
        public int type;
        public int seq;
        public String desc;
    }

    public static class RouteParam {
    }

    /** A route parameter point: position and three values copied from the caller's point (kept under the SDK's short names). */
    public static class RouteParamPoint {
        public LatLng position;
        public Object hundredfortysixcbqpdmuw;
        public Object zenmetec;
        public Object hundredfortysixvetqbii;
    }

    /** Builder of a request. */
    public static class Builder {
        private final DriverRouteParamReq req = new DriverRouteParamReq();

        /** The request's description, kept as its tag. */
        public Builder setParamTag(Object desc) {
            req.paramTag = String.valueOf(desc);
            return this;
        }

        public Builder setEventId(Object eventId) {
            req.eventId = String.valueOf(eventId);
            return this;
        }

        public Builder setNaviType(Object naviType) {
            req.naviType = String.valueOf(naviType);
            return this;
        }

        public Builder setSourceType(String sourceType) {
            req.sourceTypeCode = sourceType;
            return this;
        }

        public Builder setLocation(Object location) {
            req.location = location;
            return this;
        }

        public Builder setOrigin(Object origin) {
            req.origin = origin;
            return this;
        }

        public Builder setOrderId(Object orderId) {
            req.orderId = String.valueOf(orderId);
            return this;
        }

        public Builder setVersion(Object version) {
            req.version = String.valueOf(version);
            return this;
        }

        public DriverRouteParamReq build() {
            return req;
        }
    }
}
