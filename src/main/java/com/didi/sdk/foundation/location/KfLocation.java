/*
 * Adapts one DIDILocation to the business LocationInfo interface by forwarding each getter. The
 * raw result stays reachable through the public field.
 */
package com.didi.sdk.foundation.location;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationProviderApi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * 定位 SDK 的一次定位结果，按业务接口的形式读取。
 */
public final class KfLocation implements LocationProviderApi.LocationInfo {
    /**
     * Exposed so callers can read fields of the raw result that the interface does not offer.
     */
    public final DIDILocation location;

    public KfLocation(@NonNull DIDILocation location) {
        this.location = location;
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public String getProvider() {
        return location.getProvider();
    }

    @Override
    public float getAccuracy() {
        return location.getAccuracy();
    }

    @Override
    public long getTime() {
        // The fix time is the location's local time.
        return location.getLocalTime();
    }

    @Override
    public double getAltitude() {
        return location.getAltitude();
    }

    @Override
    public float getBearing() {
        return location.getBearing();
    }

    @Override
    public float getSpeed() {
        return location.getSpeed();
    }

    @Override
    public String toString() {
        // Prints, for example, KfLocation{39.9,116.4, gps, t=123}.
        return "KfLocation{" + getLatitude() + "," + getLongitude() + ", " + getProvider() + ", t=" + getTime() + "}";
    }
}
