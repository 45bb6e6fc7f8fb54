/*
 * Holds a location fix received over Bluetooth, with float coordinates, timestamps and a source
 * code byte, and converts it to an Android Location under provider "didi_bluetooth_transfer".
 * toSourceCode maps a DIDILocation source string to a byte code from 0 to 4, or to -1 when nothing
 * matches. isValidSource accepts exactly 0 through 4. isOtherSource is true for any code other
 * than 0 and 1, including -1. The remaining accessors are plain getters and setters.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

/**
 * 蓝牙位置
 * */
public class BluetoothLocation {
    /**
     * Returned by toSourceCode when the source string matches none of the five known strings;
     * isValidSource rejects it.
     */
    public final static byte SOURCE_CODE_UNKNOWN = -1;
    public final static byte SOURCE_CODE_0 = 0;
    public final static byte SOURCE_CODE_1 = 1;
    public final static byte SOURCE_CODE_2 = 2;
    public final static byte SOURCE_CODE_3 = 3;
    public final static byte SOURCE_CODE_4 = 4;
    public final static String PROVIDER_NAME = "didi_bluetooth_transfer";

    public float longitude;     // 经度
    public float latitude;      // 纬度
    public float accuracy;      // 精度
    public float bearing;       // 方向角
    public float speed;         // 速度
    public float altitude;      // 海拔

    /**
     * Normally one of the SOURCE_CODE constants, such as a value produced by toSourceCode; nothing
     * here restricts what setSource stores.
     */
    public byte source;

    public long timestampLoc;
    public long timestampMobile;
    public long localElapsedRealtime;    // 开机后经过的毫秒数
    public long localTime;       // 手机本地时间戳

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLatitude() {
        return this.latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLongitude() {
        return this.longitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getBearing() {
        return this.bearing;
    }

    public void setTimestampLoc(long timestampLoc) {
        this.timestampLoc = timestampLoc;
    }

    public long getTimestampLoc() {
        return this.timestampLoc;
    }

    public void setTimestampMobile(long timestampMobile) {
        this.timestampMobile = timestampMobile;
    }

    public long getTimestampMobile() {
        return this.timestampMobile;
    }

    public void setLocalElapsedRealtime(long localElapsedRealtime) {
        this.localElapsedRealtime = localElapsedRealtime;
    }

    public long getLocalElapsedRealtime() {
        return this.localElapsedRealtime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public long getLocalTime() {
        return this.localTime;
    }

    public void setSource(byte source) {
        this.source = source;
    }

    public byte getSource() {
        return this.source;
    }

    /**
     * Returns the same field as getLocalElapsedRealtime.
     */
    public long getElapsedRealtime() {
        return this.localElapsedRealtime;
    }

    /** Both the fix time and the sender's phone time are set. */
    public boolean isTimestampValid() {
        return this.timestampLoc > 0 && this.timestampMobile > 0;
    }

    /**
     * For example, source 3 or -1 gives true, and source 0 or 1 gives false.
     */
    public boolean isOtherSource() {
        return this.source != SOURCE_CODE_1 && this.source != SOURCE_CODE_0;
    }

    /**
     * This range check covers codes 0 to 4, so the unknown code -1 is rejected.
     */
    public boolean isValidSource() {
        return this.source >= SOURCE_CODE_0 && this.source <= SOURCE_CODE_4;
    }

    /**
     * Coordinates and altitude are widened from float through Utils.floatToDouble. The fix time
     * comes from localTime, not timestampLoc. Elapsed milliseconds become nanoseconds: 1500 ms
     * gives 1,500,000,000 ns.
     */
    public Location toLocation() {
        Location loc = new Location(PROVIDER_NAME);
        loc.setLatitude(Utils.floatToDouble(latitude));
        loc.setLongitude(Utils.floatToDouble(longitude));
        loc.setAccuracy(accuracy);
        loc.setBearing(bearing);
        loc.setSpeed(speed);
        loc.setAltitude(Utils.floatToDouble(altitude));
        loc.setTime(localTime);
        loc.setElapsedRealtimeNanos(localElapsedRealtime * 1000 * 1000 );
        return loc;
    }

    /**
     * Each comparison calls equals on the constant, so a null source string falls through to
     * SOURCE_CODE_UNKNOWN. The location itself must be non-null.
     */
    public static byte toSourceCode(DIDILocation location) {
        String source = location.getSource();
        if (DIDILocation.SOURCE_FOR_CODE_2.equals(source)) {
            return SOURCE_CODE_2;
        }

        if (DIDILocation.SOURCE_FOR_CODE_0.equals(source)) {
            return SOURCE_CODE_0;
        }

        if (DIDILocation.SOURCE_FOR_CODE_1.equals(source)) {
            return SOURCE_CODE_1;
        }

        if (DIDILocation.SOURCE_FOR_CODE_3.equals(source)) {
            return SOURCE_CODE_3;
        }

        if (DIDILocation.SOURCE_FOR_CODE_4.equals(source)) {
            return SOURCE_CODE_4;
        }

        return SOURCE_CODE_UNKNOWN;
    }

    @Override
    public String toString() {
        // Builds a single-line debug form with every field in declaration order, for logging.
        StringBuilder sb = new StringBuilder();
        sb.append("BluetoothLocationWrapper{")
          .append("lng=")
          .append(longitude)
          .append(", lat=")
          .append(latitude)
          .append(", accuracy=")
          .append(accuracy)
          .append(", bearing=")
          .append(bearing)
          .append(", speed=")
          .append(speed)
          .append(", altitude=")
          .append(altitude)
          .append(", source=")
          .append(source)
          .append(", timestapLoc=")
          .append(timestampLoc)
          .append(", timestapMobile=")
          .append(timestampMobile)
          .append(", localElapsedRealtime=")
          .append(localElapsedRealtime)
          .append(", localTime=")
          .append(localTime)
          .append("}");
        return sb.toString();
    }
}
