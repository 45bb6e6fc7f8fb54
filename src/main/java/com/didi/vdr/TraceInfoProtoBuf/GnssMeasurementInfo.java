/*
 * Holds one satellite measurement as an immutable Wire protobuf message: values are set on a
 * Builder, build() copies them into final boxed fields, and Builder(GnssMeasurementInfo) turns a
 * message back into an editable builder. The fifteen fields are all optional scalars with no
 * nested messages or lists. equals compares every field null-safely and hashCode folds them in
 * declaration order into a cached int, so both must change together when a field is added.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One satellite's raw GNSS measurement (android.location.GnssMeasurement's values).
 */
public final class GnssMeasurementInfo extends Message {
    /**
     * Unset fields stay null, which keeps "not reported" apart from a real 0.
     */
    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE)
    public final Double mAccumulatedDeltaRangeMeters;
    /**
     * State and type values are INT32 varints kept as given; this class does not interpret their
     * bits.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer mAccumulatedDeltaRangeState;
    /**
     * FLOAT keeps 24 significant bits: between 2^30 and 2^31 values step by 128, so 1575420000
     * converted to float becomes 1575420032.
     */
    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float mCarrierFrequencyHz;
    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final Double mSnrInDb;
    @ProtoField(tag = 5, type = Message.Datatype.DOUBLE)
    public final Double mAccumulatedDeltaRangeUncertaintyMeters;
    @ProtoField(tag = 6, type = Message.Datatype.DOUBLE)
    public final Double mCn0DbHz;
    /**
     * Kept as a plain INT32; no mapping to named constellations is done here.
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer mConstellationType;
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final Integer mMultipathIndicator;
    @ProtoField(tag = 9, type = Message.Datatype.DOUBLE)
    public final Double mPseudorangeRateMetersPerSecond;
    @ProtoField(tag = 10, type = Message.Datatype.DOUBLE)
    public final Double mPseudorangeRateUncertaintyMetersPerSecond;
    /**
     * The two received-time fields are INT64 varints, unlike the other uncertainty fields, which
     * are DOUBLE.
     */
    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long mReceivedSvTimeNanos;
    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long mReceivedSvTimeUncertaintyNanos;
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer mState;
    /**
     * Tags 1 to 15 each encode in one byte together with the wire type; tag 16 and up need two.
     */
    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer mSvid;
    @ProtoField(tag = 15, type = Message.Datatype.DOUBLE)
    public final Double mTimeOffsetNanos;

    /**
     * Private; build() supplies the builder, and each field takes its boxed value at that moment.
     */
    private GnssMeasurementInfo(Builder builder) {
        this.mAccumulatedDeltaRangeMeters = builder.mAccumulatedDeltaRangeMeters;
        this.mAccumulatedDeltaRangeState = builder.mAccumulatedDeltaRangeState;
        this.mCarrierFrequencyHz = builder.mCarrierFrequencyHz;
        // mSnrInDb and mCn0DbHz are separate fields; each is copied on its own and may be null
        // while the other is set.
        this.mSnrInDb = builder.mSnrInDb;
        this.mAccumulatedDeltaRangeUncertaintyMeters = builder.mAccumulatedDeltaRangeUncertaintyMeters;
        this.mCn0DbHz = builder.mCn0DbHz;
        this.mConstellationType = builder.mConstellationType;
        this.mMultipathIndicator = builder.mMultipathIndicator;
        this.mPseudorangeRateMetersPerSecond = builder.mPseudorangeRateMetersPerSecond;
        this.mPseudorangeRateUncertaintyMetersPerSecond = builder.mPseudorangeRateUncertaintyMetersPerSecond;
        this.mReceivedSvTimeNanos = builder.mReceivedSvTimeNanos;
        this.mReceivedSvTimeUncertaintyNanos = builder.mReceivedSvTimeUncertaintyNanos;
        this.mState = builder.mState;
        this.mSvid = builder.mSvid;
        this.mTimeOffsetNanos = builder.mTimeOffsetNanos;
        // Wire's base class takes any unknown fields the builder holds into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The same object is equal at once without the fifteen comparisons.
        if (other == this) {
            return true;
        }
        // Also false for null, and the final class means only another GnssMeasurementInfo can
        // match.
        if (!(other instanceof GnssMeasurementInfo)) {
            return false;
        }
        GnssMeasurementInfo o = (GnssMeasurementInfo) other;
        // Message.equals(a, b) treats two nulls as equal; boxed equals makes NaN match NaN but
        // keeps 0.0 and -0.0 apart.
        return equals(mAccumulatedDeltaRangeMeters, o.mAccumulatedDeltaRangeMeters) && equals(mAccumulatedDeltaRangeState, o.mAccumulatedDeltaRangeState) && equals(mCarrierFrequencyHz, o.mCarrierFrequencyHz) && equals(mSnrInDb, o.mSnrInDb) && equals(mAccumulatedDeltaRangeUncertaintyMeters, o.mAccumulatedDeltaRangeUncertaintyMeters) && equals(mCn0DbHz, o.mCn0DbHz) && equals(mConstellationType, o.mConstellationType) && equals(mMultipathIndicator, o.mMultipathIndicator) && equals(mPseudorangeRateMetersPerSecond, o.mPseudorangeRateMetersPerSecond) && equals(mPseudorangeRateUncertaintyMetersPerSecond, o.mPseudorangeRateUncertaintyMetersPerSecond) && equals(mReceivedSvTimeNanos, o.mReceivedSvTimeNanos) && equals(mReceivedSvTimeUncertaintyNanos, o.mReceivedSvTimeUncertaintyNanos) && equals(mState, o.mState) && equals(mSvid, o.mSvid) && equals(mTimeOffsetNanos, o.mTimeOffsetNanos);
    }

    @Override
    public int hashCode() {
        // Cached value from the base class; 0 means not yet computed.
        int result = hashCode;
        if (result == 0) {
            // Worked case: only mSvid = 5 set leaves 0 through the first thirteen fields, then 5,
            // then 5*37 = 185 after mTimeOffsetNanos.
            result = (mAccumulatedDeltaRangeMeters != null ? mAccumulatedDeltaRangeMeters.hashCode() : 0);
            result = result * 37 + (mAccumulatedDeltaRangeState != null ? mAccumulatedDeltaRangeState.hashCode() : 0);
            result = result * 37 + (mCarrierFrequencyHz != null ? mCarrierFrequencyHz.hashCode() : 0);
            result = result * 37 + (mSnrInDb != null ? mSnrInDb.hashCode() : 0);
            result = result * 37 + (mAccumulatedDeltaRangeUncertaintyMeters != null ? mAccumulatedDeltaRangeUncertaintyMeters.hashCode() : 0);
            result = result * 37 + (mCn0DbHz != null ? mCn0DbHz.hashCode() : 0);
            result = result * 37 + (mConstellationType != null ? mConstellationType.hashCode() : 0);
            result = result * 37 + (mMultipathIndicator != null ? mMultipathIndicator.hashCode() : 0);
            result = result * 37 + (mPseudorangeRateMetersPerSecond != null ? mPseudorangeRateMetersPerSecond.hashCode() : 0);
            result = result * 37 + (mPseudorangeRateUncertaintyMetersPerSecond != null ? mPseudorangeRateUncertaintyMetersPerSecond.hashCode() : 0);
            // Long values hash as the XOR of their two 32-bit halves, so -1 hashes the same as
            // null, to 0.
            result = result * 37 + (mReceivedSvTimeNanos != null ? mReceivedSvTimeNanos.hashCode() : 0);
            result = result * 37 + (mReceivedSvTimeUncertaintyNanos != null ? mReceivedSvTimeUncertaintyNanos.hashCode() : 0);
            result = result * 37 + (mState != null ? mState.hashCode() : 0);
            result = result * 37 + (mSvid != null ? mSvid.hashCode() : 0);
            result = result * 37 + (mTimeOffsetNanos != null ? mTimeOffsetNanos.hashCode() : 0);
            // The fields are final, so the stored hash stays valid for the message's life.
            hashCode = result;
        }
        return result;
    }

    /**
     * Editable counterpart; fields are public, so they may be assigned directly as well as through
     * the setters.
     */
    public static final class Builder extends Message.Builder<GnssMeasurementInfo> {
        public Double mAccumulatedDeltaRangeMeters;
        public Integer mAccumulatedDeltaRangeState;
        public Float mCarrierFrequencyHz;
        public Double mSnrInDb;
        public Double mAccumulatedDeltaRangeUncertaintyMeters;
        public Double mCn0DbHz;
        public Integer mConstellationType;
        public Integer mMultipathIndicator;
        public Double mPseudorangeRateMetersPerSecond;
        public Double mPseudorangeRateUncertaintyMetersPerSecond;
        public Long mReceivedSvTimeNanos;
        public Long mReceivedSvTimeUncertaintyNanos;
        public Integer mState;
        public Integer mSvid;
        public Double mTimeOffsetNanos;

        /**
         * Every field starts null; build() accepts that and yields an all-null message whose hash
         * is 0.
         */
        public Builder() {
        }

        public Builder(GnssMeasurementInfo message) {
            // The base class first copies unknown fields; a null message then returns early,
            // leaving an empty builder.
            super(message);
            if (message == null) {
                return;
            }
            // Boxed values are immutable, so the builder and message can share them without either
            // affecting the other.
            this.mAccumulatedDeltaRangeMeters = message.mAccumulatedDeltaRangeMeters;
            this.mAccumulatedDeltaRangeState = message.mAccumulatedDeltaRangeState;
            this.mCarrierFrequencyHz = message.mCarrierFrequencyHz;
            this.mSnrInDb = message.mSnrInDb;
            this.mAccumulatedDeltaRangeUncertaintyMeters = message.mAccumulatedDeltaRangeUncertaintyMeters;
            this.mCn0DbHz = message.mCn0DbHz;
            this.mConstellationType = message.mConstellationType;
            this.mMultipathIndicator = message.mMultipathIndicator;
            this.mPseudorangeRateMetersPerSecond = message.mPseudorangeRateMetersPerSecond;
            this.mPseudorangeRateUncertaintyMetersPerSecond = message.mPseudorangeRateUncertaintyMetersPerSecond;
            this.mReceivedSvTimeNanos = message.mReceivedSvTimeNanos;
            this.mReceivedSvTimeUncertaintyNanos = message.mReceivedSvTimeUncertaintyNanos;
            this.mState = message.mState;
            this.mSvid = message.mSvid;
            this.mTimeOffsetNanos = message.mTimeOffsetNanos;
        }

        /**
         * Each setter stores the value unchecked and returns this, so calls chain; null unsets.
         */
        public Builder mAccumulatedDeltaRangeMeters(Double value) {
            this.mAccumulatedDeltaRangeMeters = value;
            return this;
        }

        public Builder mAccumulatedDeltaRangeState(Integer value) {
            this.mAccumulatedDeltaRangeState = value;
            return this;
        }

        public Builder mCarrierFrequencyHz(Float value) {
            this.mCarrierFrequencyHz = value;
            return this;
        }

        public Builder mSnrInDb(Double value) {
            this.mSnrInDb = value;
            return this;
        }

        public Builder mAccumulatedDeltaRangeUncertaintyMeters(Double value) {
            this.mAccumulatedDeltaRangeUncertaintyMeters = value;
            return this;
        }

        public Builder mCn0DbHz(Double value) {
            this.mCn0DbHz = value;
            return this;
        }

        public Builder mConstellationType(Integer value) {
            this.mConstellationType = value;
            return this;
        }

        public Builder mMultipathIndicator(Integer value) {
            this.mMultipathIndicator = value;
            return this;
        }

        public Builder mPseudorangeRateMetersPerSecond(Double value) {
            this.mPseudorangeRateMetersPerSecond = value;
            return this;
        }

        public Builder mPseudorangeRateUncertaintyMetersPerSecond(Double value) {
            this.mPseudorangeRateUncertaintyMetersPerSecond = value;
            return this;
        }

        public Builder mReceivedSvTimeNanos(Long value) {
            this.mReceivedSvTimeNanos = value;
            return this;
        }

        public Builder mReceivedSvTimeUncertaintyNanos(Long value) {
            this.mReceivedSvTimeUncertaintyNanos = value;
            return this;
        }

        public Builder mState(Integer value) {
            this.mState = value;
            return this;
        }

        /**
         * Any Integer is accepted; no range check is made on the id.
         */
        public Builder mSvid(Integer value) {
            this.mSvid = value;
            return this;
        }

        public Builder mTimeOffsetNanos(Double value) {
            this.mTimeOffsetNanos = value;
            return this;
        }

        /**
         * Nothing is required, so build() never rejects a builder; each call makes a new message.
         */
        @Override
        public GnssMeasurementInfo build() {
            return new GnssMeasurementInfo(this);
        }
    }
}
