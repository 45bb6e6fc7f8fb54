/*
 * Immutable Wire protobuf message recording a time and an integer slope status, built through the
 * nested Builder and build(); equals compares both fields, and hashCode is computed once and
 * cached in the inherited hashCode field.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Trace record of a road slope change: when, and the slope status.
 */
public final class SlopeDataInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    /**
     * Plain INT32 with no range check anywhere here, so any integer the caller sets is stored and
     * encoded as it is.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer mSlopeStatus;

    private SlopeDataInfo(Builder builder) {
        this.mTimeStamp = builder.mTimeStamp;
        this.mSlopeStatus = builder.mSlopeStatus;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SlopeDataInfo)) {
            return false;
        }
        SlopeDataInfo o = (SlopeDataInfo) other;
        return equals(mTimeStamp, o.mTimeStamp) && equals(mSlopeStatus, o.mSlopeStatus);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Example: time 10 and status 2 give 10 * 37 + 2 = 372; only a result of 0 goes uncached
        // and is recomputed on each call.
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mSlopeStatus != null ? mSlopeStatus.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SlopeDataInfo> {
        public Long mTimeStamp;
        public Integer mSlopeStatus;

        public Builder() {
        }

        /**
         * A null message gives an empty builder, the same as the no-argument constructor.
         */
        public Builder(SlopeDataInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.mSlopeStatus = message.mSlopeStatus;
        }

        public Builder mTimeStamp(Long value) {
            this.mTimeStamp = value;
            return this;
        }

        public Builder mSlopeStatus(Integer value) {
            this.mSlopeStatus = value;
            return this;
        }

        @Override
        public SlopeDataInfo build() {
            return new SlopeDataInfo(this);
        }
    }
}
