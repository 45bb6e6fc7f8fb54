/*
 * Holds one reverse-geocoding result together with the provider, time and coordinates it was
 * requested for. The four scalar fields can be written out as a single comma-joined line. City
 * name and id fall back to "default" and -1 when no result object is held.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import androidx.annotation.NonNull;

import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

public class AddressWrapper {
    public static final int UNKNOWN_CITY_ID = -1;
    public static final String SEPARATOR = ",";
    public static final String DEFAULT_VALUE = "default";
    public String provider;
    public long reverseTime;
    public double latitude;
    public double longitude;
    /**
     * May be null even though the constructor marks it non-null; the city getters below check for
     * that before reading it.
     */
    public ReverseGeoResult reverseAddress;

    public AddressWrapper(@NonNull String provider, long reverseTime, double latitude, double longitude, @NonNull ReverseGeoResult reverseAddress) {
        this.provider = provider;
        this.reverseTime = reverseTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.reverseAddress = reverseAddress;
    }

    public ReverseGeoResult getReverseAddress() {
        return this.reverseAddress;
    }

    public String getCityName() {
        return this.reverseAddress != null ? this.reverseAddress.city_name : "default";
    }

    /**
     * Writes provider, reverse time, latitude and longitude in that order.
     * GeoAddressManager.loadAddressFromLocal splits this string on commas and restores the fields
     * only when it gets exactly four parts, so this order must match that parser.
     */
    public String toCsvString() {
        return this.provider + ',' + this.reverseTime + ',' + this.latitude + ',' + this.longitude;
    }

    public String getProvider() {
        return this.provider;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public long getReverseTime() {
        return this.reverseTime;
    }

    public int getCityId() {
        // -1 is the same value as UNKNOWN_CITY_ID. GeoAddressManager.trackDiffCity compares these
        // ids, so two wrappers without results count as the same city.
        return this.reverseAddress != null ? this.reverseAddress.city_id : -1;
    }

    @Override
    public String toString() {
        return "AddressWrapper{mProvider='" + this.provider + '\'' + ", mReverseTime=" + this.reverseTime + ", mLatitude=" + this.latitude + ", mLongitude=" + this.longitude + ", mReverseAddress=" + this.reverseAddress + '}';
    }
}
