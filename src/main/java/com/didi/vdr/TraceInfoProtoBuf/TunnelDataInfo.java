/*
 * Immutable Wire protobuf message recording a time and an integer tunnel flag, built through the
 * nested Builder's setters and build(); equals compares both fields, and hashCode is computed once
 * and then cached.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Trace record of entering or leaving a tunnel: when, and the tunnel flag.
 */
public final class TunnelDataInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    /**
     * Any integer the caller sets is stored and encoded as it is; nothing here limits the flag's
     * values.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer mTunnelFlag;

    private TunnelDataInfo(Builder builder) {
        this.mTimeStamp = builder.mTimeStamp;
        this.mTunnelFlag = builder.mTunnelFlag;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TunnelDataInfo)) {
            return false;
        }
        TunnelDataInfo o = (TunnelDataInfo) other;
        return equals(mTimeStamp, o.mTimeStamp) && equals(mTunnelFlag, o.mTunnelFlag);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Example: time 4 and flag 1 give 4 * 37 + 1 = 149; both fields null give 0, which is
        // never cached, so that case recomputes on every call.
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mTunnelFlag != null ? mTunnelFlag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TunnelDataInfo> {
        public Long mTimeStamp;
        public Integer mTunnelFlag;

        public Builder() {
        }

        /**
         * A null message gives an empty builder, the same as the no-argument constructor.
         */
        public Builder(TunnelDataInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.mTunnelFlag = message.mTunnelFlag;
        }

        public Builder mTimeStamp(Long value) {
            this.mTimeStamp = value;
            return this;
        }

        public Builder mTunnelFlag(Integer value) {
            this.mTunnelFlag = value;
            return this;
        }

        @Override
        public TunnelDataInfo build() {
            return new TunnelDataInfo(this);
        }
    }
}
