/*
 * Immutable Wire protobuf message holding the text of one NMEA sentence and its time, built
 * through the nested Builder's fluent setters and build(); equals compares both fields, and
 * hashCode is computed once and then cached.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One NMEA sentence received from the GNSS chip, with its time.
 */
public final class NmeaInfo extends Message {
    /**
     * Tags 1 and 2 identify these fields in encoded data, so changing them breaks reading records
     * written earlier.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String mMessage;
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long mTimeStamp;

    private NmeaInfo(Builder builder) {
        this.mMessage = builder.mMessage;
        this.mTimeStamp = builder.mTimeStamp;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NmeaInfo)) {
            return false;
        }
        NmeaInfo o = (NmeaInfo) other;
        return equals(mMessage, o.mMessage) && equals(mTimeStamp, o.mTimeStamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Example: mMessage null and mTimeStamp 5 give 0 * 37 + Long.hashCode(5) = 5, which is
        // stored; a result of 0 is never kept, so it is recomputed on each call.
        if (result == 0) {
            result = (mMessage != null ? mMessage.hashCode() : 0);
            result = result * 37 + (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<NmeaInfo> {
        public String mMessage;
        public Long mTimeStamp;

        public Builder() {
        }

        /**
         * A null message gives an empty builder, the same as the no-argument constructor.
         */
        public Builder(NmeaInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mMessage = message.mMessage;
            this.mTimeStamp = message.mTimeStamp;
        }

        public Builder mMessage(String value) {
            this.mMessage = value;
            return this;
        }

        public Builder mTimeStamp(Long value) {
            this.mTimeStamp = value;
            return this;
        }

        @Override
        public NmeaInfo build() {
            return new NmeaInfo(this);
        }
    }
}
