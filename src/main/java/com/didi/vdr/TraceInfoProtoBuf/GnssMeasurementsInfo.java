/*
 * Immutable Wire protobuf message for one GNSS measurement record, created only through its nested
 * Builder. Callers set fields on the Builder, and build() hands the Builder to the private
 * constructor, which takes over each field and passes the list through immutableCopyOf. equals
 * compares the four fields in turn. hashCode folds the same four fields into one value and keeps
 * it in the inherited hashCode field after the first call.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * Trace record of one GNSS measurement event: time, whether GPS was lost, the clock and the measurements.
 */
public final class GnssMeasurementsInfo extends Message {
    /**
     * Tag numbers, not field names, identify fields in encoded records, so changing or reusing a
     * tag breaks reading records written before.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer mIsLostGPS;
    @ProtoField(tag = 3, messageType = GnssClockInfo.class)
    public final GnssClockInfo mGnssClock;
    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = GnssMeasurementInfo.class)
    public final List<GnssMeasurementInfo> mGnssMeasurementList;

    private GnssMeasurementsInfo(Builder builder) {
        this.mTimeStamp = builder.mTimeStamp;
        this.mIsLostGPS = builder.mIsLostGPS;
        this.mGnssClock = builder.mGnssClock;
        this.mGnssMeasurementList = immutableCopyOf(builder.mGnssMeasurementList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GnssMeasurementsInfo)) {
            return false;
        }
        GnssMeasurementsInfo o = (GnssMeasurementsInfo) other;
        return equals(mTimeStamp, o.mTimeStamp) && equals(mIsLostGPS, o.mIsLostGPS) && equals(mGnssClock, o.mGnssClock) && equals(mGnssMeasurementList, o.mGnssMeasurementList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means "not yet computed", so fields that hash to exactly 0 are recomputed on every
        // call; the result itself never changes, since every field is final.
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            result = result * 37 + (mIsLostGPS != null ? mIsLostGPS.hashCode() : 0);
            result = result * 37 + (mGnssClock != null ? mGnssClock.hashCode() : 0);
            // A null list adds 1 rather than 0, and an empty list also hashes to 1 under
            // List.hashCode, so null and empty lists give the same hash.
            result = result * 37 + (mGnssMeasurementList != null ? mGnssMeasurementList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GnssMeasurementsInfo> {
        public Long mTimeStamp;
        public Integer mIsLostGPS;
        public GnssClockInfo mGnssClock;
        public List<GnssMeasurementInfo> mGnssMeasurementList;

        public Builder() {
        }

        /**
         * Starts from an existing message so a caller can change a few fields and build a new one;
         * a null message leaves every field null, like the no-argument constructor.
         */
        public Builder(GnssMeasurementsInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.mIsLostGPS = message.mIsLostGPS;
            this.mGnssClock = message.mGnssClock;
            this.mGnssMeasurementList = copyOf(message.mGnssMeasurementList);
        }

        public Builder mTimeStamp(Long value) {
            this.mTimeStamp = value;
            return this;
        }

        public Builder mIsLostGPS(Integer value) {
            this.mIsLostGPS = value;
            return this;
        }

        public Builder mGnssClock(GnssClockInfo value) {
            this.mGnssClock = value;
            return this;
        }

        public Builder mGnssMeasurementList(List<GnssMeasurementInfo> value) {
            this.mGnssMeasurementList = checkForNulls(value);
            return this;
        }

        @Override
        public GnssMeasurementsInfo build() {
            return new GnssMeasurementsInfo(this);
        }
    }
}
