/*
 * Wire protobuf message with final fields that carries one navigation record: a timestamp, an
 * opaque byte payload with a separate length value, a repeated list of route IDs and the current
 * route ID. Callers fill the nested Builder through chained setters. build() then hands the
 * builder to a private constructor, which copies each field and registers the builder with the
 * base Message. Equality compares all five fields. The hash is computed once and cached in the
 * inherited hashCode field.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class NavDataInfo extends Message {

    /**
     * Default values declared for the five fields. The constructors assign their arguments
     * directly and never read these, so a field left unset in the Builder stays null on the
     * message.
     */
    public static final Long DEFAULT_MTIMESTAMP = 0L;
    public static final ByteString DEFAULT_RGDATASTR = ByteString.EMPTY;
    public static final Long DEFAULT_RGDATALENGTH = 0L;
    public static final List<Long> DEFAULT_ROUTEIDS = Collections.emptyList();
    public static final Long DEFAULT_CURRENTROUTEID = 0L;

    /**
     * Tag numbers and wire types identify each field in the encoded bytes. Changing either breaks
     * decoding of data already written with the old layout.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString rgDataStr;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long rgDataLength;
    /**
     * REPEATED makes tag 4 a list of int64 values rather than a single value.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
    public final List<Long> routeIds;
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long currentRouteId;

    /**
     * Used only by Builder.build(). It fills the fields through the public constructor and then
     * passes the builder to the base class via setBuilder.
     */
    private NavDataInfo(Builder builder) {
        this(builder.mTimeStamp, builder.rgDataStr, builder.rgDataLength, builder.routeIds, builder.currentRouteId);
        this.setBuilder(builder);
    }

    public NavDataInfo(Long mTimeStamp, ByteString rgDataStr,
                         Long rgDataLength, List<Long> routeIds, Long currentRouteId) {
        this.mTimeStamp = mTimeStamp;
        this.rgDataStr = rgDataStr;
        this.rgDataLength = rgDataLength;
        this.routeIds = immutableCopyOf(routeIds);
        this.currentRouteId = currentRouteId;
    }

    /**
     * Two messages are equal only when every field matches. Each pair is compared with the base
     * class's two-argument equals helper.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof NavDataInfo)) {
            return false;
        } else {
            com.didi.vdr.TraceInfoProtoBuf.NavDataInfo o = (com.didi.vdr.TraceInfoProtoBuf.NavDataInfo) other;
            return this.equals(this.mTimeStamp, o.mTimeStamp)
                    && this.equals(this.rgDataStr, o.rgDataStr)
                    && this.equals(this.rgDataLength, o.rgDataLength)
                    && this.equals(this.routeIds, o.routeIds)
                    && this.equals(this.currentRouteId, o.currentRouteId);
        }
    }

    /**
     * Folds the fields in declaration order with multiplier 37. A null list contributes 1, while
     * any other null field contributes 0. With every field null: 0, 0, 0, then 0*37+1 = 1, then
     * 1*37+0 = 37. A computed result of 0 is never cached, so it would be recomputed on every
     * call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.mTimeStamp != null ? this.mTimeStamp.hashCode() : 0;
            result = result * 37 + (this.rgDataStr != null ? this.rgDataStr.hashCode() : 0);
            result = result * 37 + (this.rgDataLength != null ? this.rgDataLength.hashCode() : 0);
            result = result * 37 + (this.routeIds != null ? this.routeIds.hashCode() : 1);
            result = result * 37 + (this.currentRouteId != null ? this.currentRouteId.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Mutable staging area for a message. Every setter returns this so calls can be chained, and
     * fields never set reach the message as null.
     */
    public static final class Builder extends Message.Builder<com.didi.vdr.TraceInfoProtoBuf.NavDataInfo> {
        public Long mTimeStamp;
        public ByteString rgDataStr;
        public Long rgDataLength;
        public List<Long> routeIds;
        public Long currentRouteId;

        public Builder() {
        }

        /**
         * Starts from an existing message so a changed copy can be built. A null message leaves
         * every field null. The route list goes through copyOf instead of being shared directly.
         */
        public Builder(com.didi.vdr.TraceInfoProtoBuf.NavDataInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.rgDataStr = message.rgDataStr;
            this.rgDataLength = message.rgDataLength;
            this.routeIds = copyOf(message.routeIds);
            this.currentRouteId = message.currentRouteId;
        }

        public Builder mTimeStamp(Long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
            return this;
        }

        public Builder rgDataStr(ByteString rgDataStr) {
            this.rgDataStr = rgDataStr;
            return this;
        }

        public Builder rgDataLength(Long rgDataLength) {
            this.rgDataLength = rgDataLength;
            return this;
        }

        /**
         * This is the only setter that passes its value through the base builder's checkForNulls
         * before storing it.
         */
        public Builder routeIds(List<Long> routeIds) {
            this.routeIds = checkForNulls(routeIds);
            return this;
        }

        public Builder currentRouteId(Long currentRouteId) {
            this.currentRouteId = currentRouteId;
            return this;
        }

        /**
         * Performs no required-field check of its own, so it succeeds even on an empty builder.
         */
        public com.didi.vdr.TraceInfoProtoBuf.NavDataInfo build() {
            return new com.didi.vdr.TraceInfoProtoBuf.NavDataInfo(this);
        }
    }
}
