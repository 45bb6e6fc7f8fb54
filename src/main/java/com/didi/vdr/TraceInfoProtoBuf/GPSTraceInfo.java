/*
 * Holds one GPS fix as an immutable Wire protobuf message whose final fields are filled only from
 * a Builder. Callers set values on GPSTraceInfo.Builder and call build(), and the private
 * constructor copies every field across, taking an unmodifiable copy of the NMEA list. equals
 * compares all 24 fields null-safely, and hashCode folds them in the same order and caches the
 * result in the inherited hashCode field. Builder(GPSTraceInfo) goes the other way, turning a
 * message back into an editable builder.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * Trace record of one GPS fix: position, accuracy, satellites, times, dilution, NMEA sentences and the order it belongs to.
 */
public final class GPSTraceInfo extends Message {
    /**
     * Fields are boxed so an unset value stays null; the ProtoField tag, not the Java name,
     * identifies the field in encoded bytes, so a rename leaves encoded data readable but a
     * changed tag does not.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mLon;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double mLat;
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double mAltitude;
    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float mAccuracy;
    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float mSpeed;
    /**
     * INT32 is a varint: small counts take one byte, while a negative value is sign-extended and
     * takes ten.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer mHasAlmanacNumber;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mHasEphemerisNumber;
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer mSatelliteNumber;
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer mUseInFixNumber;
    /**
     * FLOAT goes on the wire as a fixed 4 bytes and DOUBLE as a fixed 8, whatever the value.
     */
    @ProtoField(tag = 10, type = Message.Datatype.FLOAT)
    public final Float mBearing;
    /**
     * The three timestamps are INT64 varints; this class does not say which clock or unit each
     * uses, and does not relate them.
     */
    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mGPSTimeStamp;
    @ProtoField(tag = 13, type = Message.Datatype.INT64)
    public final Long mLocalTimeStamp;
    @ProtoField(tag = 14, type = Message.Datatype.FLOAT)
    public final Float hdop;
    @ProtoField(tag = 15, type = Message.Datatype.FLOAT)
    public final Float pdop;
    @ProtoField(tag = 16, type = Message.Datatype.FLOAT)
    public final Float vdop;
    /**
     * Carried as one opaque string; nothing here splits or checks it.
     */
    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String mSatelliteInfos;
    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String mOrderId;
    /**
     * Repeated field: each NmeaInfo is encoded as its own entry under tag 19, in list order.
     */
    @ProtoField(tag = 19, label = Message.Label.REPEATED, messageType = NmeaInfo.class)
    public final List<NmeaInfo> mNmeaInfo;
    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer mGpsSource;
    @ProtoField(tag = 21, type = Message.Datatype.FLOAT)
    public final Float mVerticalAccuracyMeters;
    @ProtoField(tag = 22, type = Message.Datatype.FLOAT)
    public final Float mSpeedAccuracyMetersPerSecond;
    @ProtoField(tag = 23, type = Message.Datatype.FLOAT)
    public final Float mBearingAccuracyDegrees;
    /**
     * Tags 1 to 24 are all taken; a new field needs tag 25 or above, since reusing a tag would
     * misread data already encoded.
     */
    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public final Integer mOrderStatus;

    /**
     * Private, so build() is the only way in; scalar fields take the builder's current boxed
     * values, which later builder changes cannot alter.
     */
    private GPSTraceInfo(Builder builder) {
        this.mLon = builder.mLon;
        this.mLat = builder.mLat;
        this.mAltitude = builder.mAltitude;
        this.mAccuracy = builder.mAccuracy;
        this.mSpeed = builder.mSpeed;
        this.mHasAlmanacNumber = builder.mHasAlmanacNumber;
        this.mHasEphemerisNumber = builder.mHasEphemerisNumber;
        this.mSatelliteNumber = builder.mSatelliteNumber;
        this.mUseInFixNumber = builder.mUseInFixNumber;
        this.mBearing = builder.mBearing;
        this.mTimeStamp = builder.mTimeStamp;
        this.mGPSTimeStamp = builder.mGPSTimeStamp;
        this.mLocalTimeStamp = builder.mLocalTimeStamp;
        this.hdop = builder.hdop;
        this.pdop = builder.pdop;
        this.vdop = builder.vdop;
        this.mSatelliteInfos = builder.mSatelliteInfos;
        this.mOrderId = builder.mOrderId;
        // Takes an immutable copy, so the caller's list and the builder's list can change later
        // without touching this message.
        this.mNmeaInfo = immutableCopyOf(builder.mNmeaInfo);
        this.mGpsSource = builder.mGpsSource;
        this.mVerticalAccuracyMeters = builder.mVerticalAccuracyMeters;
        this.mSpeedAccuracyMetersPerSecond = builder.mSpeedAccuracyMetersPerSecond;
        this.mBearingAccuracyDegrees = builder.mBearingAccuracyDegrees;
        this.mOrderStatus = builder.mOrderStatus;
        // Hands the builder to Wire's base class, which carries over any unknown fields the
        // builder holds.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The same object is equal at once, skipping the 24 comparisons.
        if (other == this) {
            return true;
        }
        // Also rejects null; the class is final, so only another GPSTraceInfo can match.
        if (!(other instanceof GPSTraceInfo)) {
            return false;
        }
        GPSTraceInfo o = (GPSTraceInfo) other;
        // Message.equals(a, b) counts two nulls as equal, and boxed Double and Float equals treat
        // NaN as equal to NaN but 0.0 as unequal to -0.0.
        return equals(mLon, o.mLon) && equals(mLat, o.mLat) && equals(mAltitude, o.mAltitude) && equals(mAccuracy, o.mAccuracy) && equals(mSpeed, o.mSpeed) && equals(mHasAlmanacNumber, o.mHasAlmanacNumber) && equals(mHasEphemerisNumber, o.mHasEphemerisNumber) && equals(mSatelliteNumber, o.mSatelliteNumber) && equals(mUseInFixNumber, o.mUseInFixNumber) && equals(mBearing, o.mBearing) && equals(mTimeStamp, o.mTimeStamp) && equals(mGPSTimeStamp, o.mGPSTimeStamp) && equals(mLocalTimeStamp, o.mLocalTimeStamp) && equals(hdop, o.hdop) && equals(pdop, o.pdop) && equals(vdop, o.vdop) && equals(mSatelliteInfos, o.mSatelliteInfos) && equals(mOrderId, o.mOrderId) && equals(mNmeaInfo, o.mNmeaInfo) && equals(mGpsSource, o.mGpsSource) && equals(mVerticalAccuracyMeters, o.mVerticalAccuracyMeters) && equals(mSpeedAccuracyMetersPerSecond, o.mSpeedAccuracyMetersPerSecond) && equals(mBearingAccuracyDegrees, o.mBearingAccuracyDegrees) && equals(mOrderStatus, o.mOrderStatus);
    }

    @Override
    public int hashCode() {
        // hashCode is the base class's cached value; 0 means not computed yet.
        int result = hashCode;
        // A message whose true hash is 0 gets recomputed on every call, which gives the same
        // answer each time.
        if (result == 0) {
            result = (mLon != null ? mLon.hashCode() : 0);
            // Each step multiplies by 37 and adds the next field's hash, wrapping on int overflow:
            // mLon hashing to 5 and mLat to 3 gives 5*37+3 = 188 after two steps.
            result = result * 37 + (mLat != null ? mLat.hashCode() : 0);
            result = result * 37 + (mAltitude != null ? mAltitude.hashCode() : 0);
            result = result * 37 + (mAccuracy != null ? mAccuracy.hashCode() : 0);
            result = result * 37 + (mSpeed != null ? mSpeed.hashCode() : 0);
            result = result * 37 + (mHasAlmanacNumber != null ? mHasAlmanacNumber.hashCode() : 0);
            result = result * 37 + (mHasEphemerisNumber != null ? mHasEphemerisNumber.hashCode() : 0);
            result = result * 37 + (mSatelliteNumber != null ? mSatelliteNumber.hashCode() : 0);
            result = result * 37 + (mUseInFixNumber != null ? mUseInFixNumber.hashCode() : 0);
            result = result * 37 + (mBearing != null ? mBearing.hashCode() : 0);
            result = result * 37 + (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mGPSTimeStamp != null ? mGPSTimeStamp.hashCode() : 0);
            result = result * 37 + (mLocalTimeStamp != null ? mLocalTimeStamp.hashCode() : 0);
            result = result * 37 + (hdop != null ? hdop.hashCode() : 0);
            result = result * 37 + (pdop != null ? pdop.hashCode() : 0);
            result = result * 37 + (vdop != null ? vdop.hashCode() : 0);
            result = result * 37 + (mSatelliteInfos != null ? mSatelliteInfos.hashCode() : 0);
            result = result * 37 + (mOrderId != null ? mOrderId.hashCode() : 0);
            // The repeated field counts as 1 when null where scalar fields count as 0, matching an
            // empty List's hashCode of 1.
            result = result * 37 + (mNmeaInfo != null ? mNmeaInfo.hashCode() : 1);
            result = result * 37 + (mGpsSource != null ? mGpsSource.hashCode() : 0);
            result = result * 37 + (mVerticalAccuracyMeters != null ? mVerticalAccuracyMeters.hashCode() : 0);
            result = result * 37 + (mSpeedAccuracyMetersPerSecond != null ? mSpeedAccuracyMetersPerSecond.hashCode() : 0);
            result = result * 37 + (mBearingAccuracyDegrees != null ? mBearingAccuracyDegrees.hashCode() : 0);
            result = result * 37 + (mOrderStatus != null ? mOrderStatus.hashCode() : 0);
            // The message never changes after construction, so the cached value stays valid.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable counterpart of the message: public fields can be set directly or through the chained
     * setters, and build() reads whatever they hold then.
     */
    public static final class Builder extends Message.Builder<GPSTraceInfo> {
        public Double mLon;
        public Double mLat;
        public Double mAltitude;
        public Float mAccuracy;
        public Float mSpeed;
        public Integer mHasAlmanacNumber;
        public Integer mHasEphemerisNumber;
        public Integer mSatelliteNumber;
        public Integer mUseInFixNumber;
        public Float mBearing;
        public Long mTimeStamp;
        public Long mGPSTimeStamp;
        public Long mLocalTimeStamp;
        public Float hdop;
        public Float pdop;
        public Float vdop;
        public String mSatelliteInfos;
        public String mOrderId;
        public List<NmeaInfo> mNmeaInfo;
        public Integer mGpsSource;
        public Float mVerticalAccuracyMeters;
        public Float mSpeedAccuracyMetersPerSecond;
        public Float mBearingAccuracyDegrees;
        public Integer mOrderStatus;

        /**
         * Starts with every field null, which build() accepts as is.
         */
        public Builder() {
        }

        public Builder(GPSTraceInfo message) {
            // Lets the base class take over the message's unknown fields before the known ones are
            // copied.
            super(message);
            // A null message yields an empty builder, the same as the no-argument constructor.
            if (message == null) {
                return;
            }
            this.mLon = message.mLon;
            this.mLat = message.mLat;
            this.mAltitude = message.mAltitude;
            this.mAccuracy = message.mAccuracy;
            this.mSpeed = message.mSpeed;
            this.mHasAlmanacNumber = message.mHasAlmanacNumber;
            this.mHasEphemerisNumber = message.mHasEphemerisNumber;
            this.mSatelliteNumber = message.mSatelliteNumber;
            this.mUseInFixNumber = message.mUseInFixNumber;
            this.mBearing = message.mBearing;
            this.mTimeStamp = message.mTimeStamp;
            this.mGPSTimeStamp = message.mGPSTimeStamp;
            this.mLocalTimeStamp = message.mLocalTimeStamp;
            this.hdop = message.hdop;
            this.pdop = message.pdop;
            this.vdop = message.vdop;
            this.mSatelliteInfos = message.mSatelliteInfos;
            this.mOrderId = message.mOrderId;
            // A mutable copy, so edits here never reach the source message.
            this.mNmeaInfo = copyOf(message.mNmeaInfo);
            this.mGpsSource = message.mGpsSource;
            this.mVerticalAccuracyMeters = message.mVerticalAccuracyMeters;
            this.mSpeedAccuracyMetersPerSecond = message.mSpeedAccuracyMetersPerSecond;
            this.mBearingAccuracyDegrees = message.mBearingAccuracyDegrees;
            this.mOrderStatus = message.mOrderStatus;
        }

        /**
         * Each setter stores the value as given and returns this for chaining; passing null unsets
         * the field.
         */
        public Builder mLon(Double value) {
            this.mLon = value;
            return this;
        }

        public Builder mLat(Double value) {
            this.mLat = value;
            return this;
        }

        public Builder mAltitude(Double value) {
            this.mAltitude = value;
            return this;
        }

        public Builder mAccuracy(Float value) {
            this.mAccuracy = value;
            return this;
        }

        public Builder mSpeed(Float value) {
            this.mSpeed = value;
            return this;
        }

        /**
         * Integer setters take any value, negatives included; no range is checked here.
         */
        public Builder mHasAlmanacNumber(Integer value) {
            this.mHasAlmanacNumber = value;
            return this;
        }

        public Builder mHasEphemerisNumber(Integer value) {
            this.mHasEphemerisNumber = value;
            return this;
        }

        public Builder mSatelliteNumber(Integer value) {
            this.mSatelliteNumber = value;
            return this;
        }

        public Builder mUseInFixNumber(Integer value) {
            this.mUseInFixNumber = value;
            return this;
        }

        public Builder mBearing(Float value) {
            this.mBearing = value;
            return this;
        }

        /**
         * Time values are stored unchanged; no unit conversion happens in the builder.
         */
        public Builder mTimeStamp(Long value) {
            this.mTimeStamp = value;
            return this;
        }

        public Builder mGPSTimeStamp(Long value) {
            this.mGPSTimeStamp = value;
            return this;
        }

        public Builder mLocalTimeStamp(Long value) {
            this.mLocalTimeStamp = value;
            return this;
        }

        public Builder hdop(Float value) {
            this.hdop = value;
            return this;
        }

        public Builder pdop(Float value) {
            this.pdop = value;
            return this;
        }

        public Builder vdop(Float value) {
            this.vdop = value;
            return this;
        }

        public Builder mSatelliteInfos(String value) {
            this.mSatelliteInfos = value;
            return this;
        }

        public Builder mOrderId(String value) {
            this.mOrderId = value;
            return this;
        }

        public Builder mNmeaInfo(List<NmeaInfo> value) {
            // checkForNulls throws NullPointerException if any element is null, and keeps the list
            // itself, not a copy, until build() copies it.
            this.mNmeaInfo = checkForNulls(value);
            return this;
        }

        public Builder mGpsSource(Integer value) {
            this.mGpsSource = value;
            return this;
        }

        public Builder mVerticalAccuracyMeters(Float value) {
            this.mVerticalAccuracyMeters = value;
            return this;
        }

        public Builder mSpeedAccuracyMetersPerSecond(Float value) {
            this.mSpeedAccuracyMetersPerSecond = value;
            return this;
        }

        public Builder mBearingAccuracyDegrees(Float value) {
            this.mBearingAccuracyDegrees = value;
            return this;
        }

        public Builder mOrderStatus(Integer value) {
            this.mOrderStatus = value;
            return this;
        }

        /**
         * No field is required, so build() never fails on missing values; each call returns a new
         * message.
         */
        @Override
        public GPSTraceInfo build() {
            return new GPSTraceInfo(this);
        }
    }
}
