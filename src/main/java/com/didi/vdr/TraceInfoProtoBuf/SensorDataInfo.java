/*
 * Immutable Wire protobuf message for a batch of motion-sensor samples: a batch time plus a list
 * of nested SensorData messages, each holding a sensor type, three axis values and a time offset.
 * Both levels are built the same way: set fields on a Builder, then build() hands it to the
 * private constructor. SensorData objects are built first, and their list is given to the outer
 * Builder, whose setter passes it through checkForNulls before keeping it. equals and hashCode
 * work field by field, and the hash is cached in the inherited hashCode field.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * Trace record of a batch of motion-sensor samples.
 */
public final class SensorDataInfo extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long mTimeStamp;
    /**
     * Tag 2 is repeated, so each list element is encoded as its own SensorData entry under the
     * same tag, in list order.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = SensorData.class)
    public final List<SensorData> mSensorDataList;

    private SensorDataInfo(Builder builder) {
        this.mTimeStamp = builder.mTimeStamp;
        this.mSensorDataList = immutableCopyOf(builder.mSensorDataList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SensorDataInfo)) {
            return false;
        }
        SensorDataInfo o = (SensorDataInfo) other;
        return equals(mTimeStamp, o.mTimeStamp) && equals(mSensorDataList, o.mSensorDataList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (mTimeStamp != null ? mTimeStamp.hashCode() : 0);
            // A null list adds 1, the same as an empty list, since an empty List hashes to 1.
            // Example: mTimeStamp 3 with an empty list gives 3 * 37 + 1 = 112.
            result = result * 37 + (mSensorDataList != null ? mSensorDataList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * One sensor sample; equals and hashCode include all five fields, so two samples that differ
     * only in mTimeDt are unequal.
     */
    public static final class SensorData extends Message {
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer mSensorType;
        @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
        public final Float mXaxis;
        @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
        public final Float mYaxis;
        @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
        public final Float mZaxis;
        @ProtoField(tag = 5, type = Message.Datatype.INT64)
        public final Long mTimeDt;

        private SensorData(Builder builder) {
            this.mSensorType = builder.mSensorType;
            this.mXaxis = builder.mXaxis;
            this.mYaxis = builder.mYaxis;
            this.mZaxis = builder.mZaxis;
            this.mTimeDt = builder.mTimeDt;
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof SensorData)) {
                return false;
            }
            SensorData o = (SensorData) other;
            return equals(mSensorType, o.mSensorType) && equals(mXaxis, o.mXaxis) && equals(mYaxis, o.mYaxis) && equals(mZaxis, o.mZaxis) && equals(mTimeDt, o.mTimeDt);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            // Each step multiplies by 37 before adding the next field, so equal values placed in
            // different fields give different hashes.
            if (result == 0) {
                result = (mSensorType != null ? mSensorType.hashCode() : 0);
                // Float.hashCode is the float's bit pattern, so 0.0f and -0.0f hash differently.
                result = result * 37 + (mXaxis != null ? mXaxis.hashCode() : 0);
                result = result * 37 + (mYaxis != null ? mYaxis.hashCode() : 0);
                result = result * 37 + (mZaxis != null ? mZaxis.hashCode() : 0);
                result = result * 37 + (mTimeDt != null ? mTimeDt.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<SensorData> {
            public Integer mSensorType;
            public Float mXaxis;
            public Float mYaxis;
            public Float mZaxis;
            public Long mTimeDt;

            public Builder() {
            }

            /**
             * A null sample leaves all five fields null.
             */
            public Builder(SensorData message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.mSensorType = message.mSensorType;
                this.mXaxis = message.mXaxis;
                this.mYaxis = message.mYaxis;
                this.mZaxis = message.mZaxis;
                this.mTimeDt = message.mTimeDt;
            }

            public Builder mSensorType(Integer value) {
                this.mSensorType = value;
                return this;
            }

            public Builder mXaxis(Float value) {
                this.mXaxis = value;
                return this;
            }

            public Builder mYaxis(Float value) {
                this.mYaxis = value;
                return this;
            }

            public Builder mZaxis(Float value) {
                this.mZaxis = value;
                return this;
            }

            public Builder mTimeDt(Long value) {
                this.mTimeDt = value;
                return this;
            }

            @Override
            public SensorData build() {
                return new SensorData(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<SensorDataInfo> {
        public Long mTimeStamp;
        public List<SensorData> mSensorDataList;

        public Builder() {
        }

        /**
         * Starts from an existing batch so its time or samples can be replaced before building a
         * new batch; a null batch leaves both fields null.
         */
        public Builder(SensorDataInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.mTimeStamp = message.mTimeStamp;
            this.mSensorDataList = copyOf(message.mSensorDataList);
        }

        public Builder mTimeStamp(Long value) {
            this.mTimeStamp = value;
            return this;
        }

        public Builder mSensorDataList(List<SensorData> value) {
            this.mSensorDataList = checkForNulls(value);
            return this;
        }

        @Override
        public SensorDataInfo build() {
            return new SensorDataInfo(this);
        }
    }
}
