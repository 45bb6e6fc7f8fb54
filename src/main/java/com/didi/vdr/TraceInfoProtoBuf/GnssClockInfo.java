/*
 * Holds one GNSS clock reading as an immutable Wire protobuf message built the same way as
 * GPSTraceInfo: values go into a Builder, build() copies them into final fields, and
 * Builder(GnssClockInfo) reverses the step. All nine fields are optional boxed scalars with no
 * list. equals and hashCode walk the nine fields in declaration order, and hashCode caches its
 * result.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The GNSS receiver clock of a measurement event (android.location.GnssClock's values).
 */
public final class GnssClockInfo extends Message {
    /**
     * Boxed types keep an unset value null, so "not set" stays apart from a real 0.0.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mBiasNanos;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final Double mBiasUncertaintyNanos;
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final Double mDriftNanosPerSecond;
    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double mDriftUncertaintyNanosPerSecond;
    /**
     * INT64 varint: any negative value is encoded in ten bytes.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long mFullBiasNanos;
    /**
     * INT32 varint; the value is stored as given with no range check.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer mHardwareClockDiscontinuityCount;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mLeapSecond;
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long mTimeNanos;
    /**
     * Tags 1 to 9 are taken; added fields need new tags, as reusing one would misread data already
     * encoded.
     */
    @ProtoField(tag = 9, type = Message.Datatype.DOUBLE)
    public final Double mTimeUncertaintyNanos;

    /**
     * build() is the only caller; each field takes the builder's boxed value as it is at that
     * moment.
     */
    private GnssClockInfo(Builder builder) {
        this.mBiasNanos = builder.mBiasNanos;
        this.mBiasUncertaintyNanos = builder.mBiasUncertaintyNanos;
        this.mDriftNanosPerSecond = builder.mDriftNanosPerSecond;
        this.mDriftUncertaintyNanosPerSecond = builder.mDriftUncertaintyNanosPerSecond;
        this.mFullBiasNanos = builder.mFullBiasNanos;
        this.mHardwareClockDiscontinuityCount = builder.mHardwareClockDiscontinuityCount;
        this.mLeapSecond = builder.mLeapSecond;
        this.mTimeNanos = builder.mTimeNanos;
        this.mTimeUncertaintyNanos = builder.mTimeUncertaintyNanos;
        // Passes any unknown fields held by the builder on to the message through Wire's base
        // class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GnssClockInfo)) {
            return false;
        }
        GnssClockInfo o = (GnssClockInfo) other;
        // Null-safe field-by-field comparison; boxed Double equals treats NaN as equal to NaN but
        // 0.0 as unequal to -0.0.
        return equals(mBiasNanos, o.mBiasNanos) && equals(mBiasUncertaintyNanos, o.mBiasUncertaintyNanos) && equals(mDriftNanosPerSecond, o.mDriftNanosPerSecond) && equals(mDriftUncertaintyNanosPerSecond, o.mDriftUncertaintyNanosPerSecond) && equals(mFullBiasNanos, o.mFullBiasNanos) && equals(mHardwareClockDiscontinuityCount, o.mHardwareClockDiscontinuityCount) && equals(mLeapSecond, o.mLeapSecond) && equals(mTimeNanos, o.mTimeNanos) && equals(mTimeUncertaintyNanos, o.mTimeUncertaintyNanos);
    }

    @Override
    public int hashCode() {
        // Reuses the cached hash; 0 means none yet, so an all-null message, whose hash is 0, is
        // recomputed each call.
        int result = hashCode;
        if (result == 0) {
            // Worked case: only mLeapSecond = 18 set gives 0 through the first six fields, then
            // 18, 18*37 = 666, and 666*37 = 24642.
            result = (mBiasNanos != null ? mBiasNanos.hashCode() : 0);
            result = result * 37 + (mBiasUncertaintyNanos != null ? mBiasUncertaintyNanos.hashCode() : 0);
            result = result * 37 + (mDriftNanosPerSecond != null ? mDriftNanosPerSecond.hashCode() : 0);
            result = result * 37 + (mDriftUncertaintyNanosPerSecond != null ? mDriftUncertaintyNanosPerSecond.hashCode() : 0);
            // Long hashes fold high and low halves by XOR, so mFullBiasNanos = -1 contributes 0,
            // the same as null.
            result = result * 37 + (mFullBiasNanos != null ? mFullBiasNanos.hashCode() : 0);
            result = result * 37 + (mHardwareClockDiscontinuityCount != null ? mHardwareClockDiscontinuityCount.hashCode() : 0);
            result = result * 37 + (mLeapSecond != null ? mLeapSecond.hashCode() : 0);
            result = result * 37 + (mTimeNanos != null ? mTimeNanos.hashCode() : 0);
            result = result * 37 + (mTimeUncertaintyNanos != null ? mTimeUncertaintyNanos.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder; public fields may also be assigned directly before build().
     */
    public static final class Builder extends Message.Builder<GnssClockInfo> {
        public Double mBiasNanos;
        public Double mBiasUncertaintyNanos;
        public Double mDriftNanosPerSecond;
        public Double mDriftUncertaintyNanosPerSecond;
        public Long mFullBiasNanos;
        public Integer mHardwareClockDiscontinuityCount;
        public Integer mLeapSecond;
        public Long mTimeNanos;
        public Double mTimeUncertaintyNanos;

        public Builder() {
        }

        public Builder(GnssClockInfo message) {
            // The base class copies the message's unknown fields first; a null message leaves an
            // empty builder.
            super(message);
            if (message == null) {
                return;
            }
            this.mBiasNanos = message.mBiasNanos;
            this.mBiasUncertaintyNanos = message.mBiasUncertaintyNanos;
            this.mDriftNanosPerSecond = message.mDriftNanosPerSecond;
            this.mDriftUncertaintyNanosPerSecond = message.mDriftUncertaintyNanosPerSecond;
            this.mFullBiasNanos = message.mFullBiasNanos;
            this.mHardwareClockDiscontinuityCount = message.mHardwareClockDiscontinuityCount;
            this.mLeapSecond = message.mLeapSecond;
            this.mTimeNanos = message.mTimeNanos;
            this.mTimeUncertaintyNanos = message.mTimeUncertaintyNanos;
        }

        /**
         * Setters store the value as given and return this for chaining; null unsets the field.
         */
        public Builder mBiasNanos(Double value) {
            this.mBiasNanos = value;
            return this;
        }

        public Builder mBiasUncertaintyNanos(Double value) {
            this.mBiasUncertaintyNanos = value;
            return this;
        }

        public Builder mDriftNanosPerSecond(Double value) {
            this.mDriftNanosPerSecond = value;
            return this;
        }

        public Builder mDriftUncertaintyNanosPerSecond(Double value) {
            this.mDriftUncertaintyNanosPerSecond = value;
            return this;
        }

        public Builder mFullBiasNanos(Long value) {
            this.mFullBiasNanos = value;
            return this;
        }

        public Builder mHardwareClockDiscontinuityCount(Integer value) {
            this.mHardwareClockDiscontinuityCount = value;
            return this;
        }

        public Builder mLeapSecond(Integer value) {
            this.mLeapSecond = value;
            return this;
        }

        public Builder mTimeNanos(Long value) {
            this.mTimeNanos = value;
            return this;
        }

        public Builder mTimeUncertaintyNanos(Double value) {
            this.mTimeUncertaintyNanos = value;
            return this;
        }

        /**
         * No field is required, so nothing here can reject missing values; each call returns a
         * fresh message.
         */
        @Override
        public GnssClockInfo build() {
            return new GnssClockInfo(this);
        }
    }
}
