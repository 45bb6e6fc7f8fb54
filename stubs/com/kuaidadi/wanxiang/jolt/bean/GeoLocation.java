// Stand-in for the driving-warning SDK's geo point (latitude, longitude, time), made by its builder.
package com.kuaidadi.wanxiang.jolt.bean;

public class GeoLocation {
    private double latitude;
    private double longitude;
    private long timeStamp;

    public static Builder builder() {
        return new Builder();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public static class Builder {
        private final GeoLocation geo = new GeoLocation();

        public Builder latitude(double latitude) {
            geo.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            geo.longitude = longitude;
            return this;
        }

        public Builder timeStamp(long timeStamp) {
            geo.timeStamp = timeStamp;
            return this;
        }

        public GeoLocation build() {
            return geo;
        }
    }
}
