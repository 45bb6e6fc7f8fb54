// Stand-in for the navigation SDK's passenger route request: order, start and end points and request options.
package com.didi.navi.outer.json;

public class PassengerRouteParams {
    public final String orderId;
    public final Point startPoint;
    public final Point endPoint;
    public final String vehicleId;
    public final String extraParams;
    public final long userId;
    public final boolean simulated;
    public final long duration;
    public final String source;

    PassengerRouteParams(Builder builder) {
        this.orderId = builder.orderId;
        this.startPoint = builder.startPoint;
        this.endPoint = builder.endPoint;
        this.vehicleId = builder.vehicleId;
        this.extraParams = builder.extraParams;
        this.userId = builder.userId;
        this.simulated = builder.simulated;
        this.duration = builder.duration;
        this.source = builder.source;
    }

    public static class Point {
        private float latitude;
        private float longitude;
        private String name;
        private String city;
        private String poiId;

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }
    }

    public static class Builder {
        private String orderId;
        private Point startPoint;
        private Point endPoint;
        private String vehicleId;
        private String extraParams;
        private long userId;
        private boolean simulated;
        private long duration;
        private String source;

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setStartPoint(Point startPoint) {
            this.startPoint = startPoint;
            return this;
        }

        public Builder setEndPoint(Point endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
            return this;
        }

        public Builder setExtraParams(String extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSimulated(boolean simulated) {
            this.simulated = simulated;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public PassengerRouteParams build() {
            return new PassengerRouteParams(this);
        }
    }
}
