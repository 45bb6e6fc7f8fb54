/*
 * Value object filled only through FixInfoBuilder: callers chain setters, each of which returns
 * the same builder, then call build, which copies every field into a new FixInfo. Any field that
 * was never set stays null. The builder can still be changed and reused after build without
 * touching FixInfos already made, because each build takes its own copy of the references. Only
 * isNightMode stays mutable, and the builder never sets it.
 */
package com.didi.sdk.keyreport.reportparameter.input;

import java.io.Serializable;

/**
 * Who reports and from where: the fixed context sent with every key report (app, user, device,
 * product, city and position).
 */
public class FixInfo implements Serializable {
    /**
     * Final, so a built FixInfo never changes these fields; all of them are kept as strings,
     * coordinates and versions included.
     */
    public final String appVersion;
    public final String sdkVersion;
    public final String source;
    public final String deviceId;
    public final String driverId;
    public final String phone;
    public final String uid;
    public final String userId;
    public final String userName;
    public final String platform;
    public final String channel;
    public final String productType;
    public final String productId;
    public final String bizType;
    public final String accKey;
    public final String keyCode;
    public final String requesterType;
    public final String query;
    public final String cityId;
    public final String lat;
    public final String lng;
    public final String addressType;
    /**
     * Neither final nor covered by the builder: it starts false, and callers set it directly on
     * the built object.
     */
    public boolean isNightMode;

    /**
     * Public, so a FixInfo can also be made straight from a builder. It reads the builder's
     * private fields, which Java allows inside the same outer class.
     */
    public FixInfo(FixInfoBuilder b) {
        this.appVersion = b.appVersion;
        this.sdkVersion = b.sdkVersion;
        this.source = b.source;
        this.deviceId = b.deviceId;
        this.driverId = b.driverId;
        this.phone = b.phone;
        this.uid = b.uid;
        this.userId = b.userId;
        this.userName = b.userName;
        this.platform = b.platform;
        this.channel = b.channel;
        this.productType = b.productType;
        this.productId = b.productId;
        this.bizType = b.bizType;
        this.accKey = b.accKey;
        this.keyCode = b.keyCode;
        this.requesterType = b.requesterType;
        this.query = b.query;
        this.cityId = b.cityId;
        this.lat = b.lat;
        this.lng = b.lng;
        this.addressType = b.addressType;
    }

    /**
     * Not Serializable itself; only the FixInfo it builds is.
     */
    public static class FixInfoBuilder {
        private String appVersion;
        private String sdkVersion;
        private String source;
        private String deviceId;
        private String driverId;
        private String phone;
        private String uid;
        private String userId;
        private String userName;
        private String platform;
        private String channel;
        private String productType;
        private String productId;
        private String bizType;
        private String accKey;
        private String keyCode;
        private String requesterType;
        private String query;
        private String cityId;
        private String lat;
        private String lng;
        private String addressType;

        /**
         * Setters assign the value and return this, so a later call for the same field overwrites
         * the earlier value.
         */
        public FixInfoBuilder setAppVersion(String v) {
            appVersion = v;
            return this;
        }

        public FixInfoBuilder setSdkVersion(String v) {
            sdkVersion = v;
            return this;
        }

        public FixInfoBuilder setSource(String v) {
            source = v;
            return this;
        }

        public FixInfoBuilder setDeviceId(String v) {
            deviceId = v;
            return this;
        }

        public FixInfoBuilder setDriverId(String v) {
            driverId = v;
            return this;
        }

        public FixInfoBuilder setPhone(String v) {
            phone = v;
            return this;
        }

        public FixInfoBuilder setUid(String v) {
            uid = v;
            return this;
        }

        public FixInfoBuilder setUserId(String v) {
            userId = v;
            return this;
        }

        public FixInfoBuilder setUserName(String v) {
            userName = v;
            return this;
        }

        public FixInfoBuilder setPlatform(String v) {
            platform = v;
            return this;
        }

        public FixInfoBuilder setChannel(String v) {
            channel = v;
            return this;
        }

        public FixInfoBuilder setProductType(String v) {
            productType = v;
            return this;
        }

        public FixInfoBuilder setProductId(String v) {
            productId = v;
            return this;
        }

        public FixInfoBuilder setBizType(String v) {
            bizType = v;
            return this;
        }

        public FixInfoBuilder setAccKey(String v) {
            accKey = v;
            return this;
        }

        public FixInfoBuilder setKeyCode(String v) {
            keyCode = v;
            return this;
        }

        /**
         * Takes any object and keeps its text: setRequesterType(2) stores "2", while null stays
         * null instead of becoming the string "null".
         */
        public FixInfoBuilder setRequesterType(Object v) {
            requesterType = v == null ? null : String.valueOf(v);
            return this;
        }

        public FixInfoBuilder setQuery(String v) {
            query = v;
            return this;
        }

        public FixInfoBuilder setCityId(String v) {
            cityId = v;
            return this;
        }

        /**
         * Stored exactly as given; nothing here parses or range-checks the latitude, and setLng
         * does the same.
         */
        public FixInfoBuilder setLat(String v) {
            lat = v;
            return this;
        }

        public FixInfoBuilder setLng(String v) {
            lng = v;
            return this;
        }

        public FixInfoBuilder setAddressType(String v) {
            addressType = v;
            return this;
        }

        /**
         * Each call makes a new FixInfo from the builder's current values, so two builds in a row
         * give equal but separate objects.
         */
        public FixInfo build() {
            return new FixInfo(this);
        }
    }
}
