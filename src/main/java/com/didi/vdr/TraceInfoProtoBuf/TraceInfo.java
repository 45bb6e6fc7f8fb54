/*
 * Immutable Wire protobuf message that groups six repeated lists of trace records into one batch:
 * GPS traces, sensor batches, tunnel and slope records, GNSS measurement records and navigation
 * records. The Builder has only public list fields and build(), with no setters and no copy
 * constructor, so callers assign the lists directly and then call build(). The private constructor
 * passes each list through immutableCopyOf. equals compares the six lists in order, and hashCode
 * folds them into one value that is cached after the first call.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * One upload batch of trace records: GPS, sensor, tunnel, slope, GNSS measurement and
 * navigation records.
 */
public final class TraceInfo extends Message {
    /**
     * Each tag identifies one list in encoded data; a new record kind needs a fresh tag, and
     * reusing a tag breaks decoding of older batches.
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = GPSTraceInfo.class)
    public final List<GPSTraceInfo> mGpsTraceList;
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = SensorDataInfo.class)
    public final List<SensorDataInfo> mSensorDataInfoList;
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = TunnelDataInfo.class)
    public final List<TunnelDataInfo> mTunnelDataInfoList;
    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = SlopeDataInfo.class)
    public final List<SlopeDataInfo> mSlopeDataInfoList;
    @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = GnssMeasurementsInfo.class)
    public final List<GnssMeasurementsInfo> mGnssMeasurementsInfoList;
    @ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = NavDataInfo.class)
    public final List<NavDataInfo> mNavDataInfo;

    private TraceInfo(Builder builder) {
        this.mGpsTraceList = immutableCopyOf(builder.mGpsTraceList);
        this.mSensorDataInfoList = immutableCopyOf(builder.mSensorDataInfoList);
        this.mTunnelDataInfoList = immutableCopyOf(builder.mTunnelDataInfoList);
        this.mSlopeDataInfoList = immutableCopyOf(builder.mSlopeDataInfoList);
        this.mGnssMeasurementsInfoList = immutableCopyOf(builder.mGnssMeasurementsInfoList);
        this.mNavDataInfo = immutableCopyOf(builder.mNavDataInfo);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TraceInfo)) {
            return false;
        }
        TraceInfo o = (TraceInfo) other;
        return equals(mGpsTraceList, o.mGpsTraceList) && equals(mSensorDataInfoList, o.mSensorDataInfoList)
                && equals(mTunnelDataInfoList, o.mTunnelDataInfoList) && equals(mSlopeDataInfoList, o.mSlopeDataInfoList)
                && equals(mGnssMeasurementsInfoList, o.mGnssMeasurementsInfoList) && equals(mNavDataInfo, o.mNavDataInfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Every list that is null or empty adds 1, because an empty List hashes to 1. Example:
            // if all six were null, the running result after each step would be 1, 38, 1407,
            // 52060, 1926221 and 71270178.
            result = mGpsTraceList != null ? mGpsTraceList.hashCode() : 1;
            result = result * 37 + (mSensorDataInfoList != null ? mSensorDataInfoList.hashCode() : 1);
            result = result * 37 + (mTunnelDataInfoList != null ? mTunnelDataInfoList.hashCode() : 1);
            result = result * 37 + (mSlopeDataInfoList != null ? mSlopeDataInfoList.hashCode() : 1);
            result = result * 37 + (mGnssMeasurementsInfoList != null ? mGnssMeasurementsInfoList.hashCode() : 1);
            result = result * 37 + (mNavDataInfo != null ? mNavDataInfo.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Any list field never assigned is still null when build() runs.
     */
    public static final class Builder extends Message.Builder<TraceInfo> {
        public List<GPSTraceInfo> mGpsTraceList;
        public List<SensorDataInfo> mSensorDataInfoList;
        public List<TunnelDataInfo> mTunnelDataInfoList;
        public List<SlopeDataInfo> mSlopeDataInfoList;
        public List<GnssMeasurementsInfo> mGnssMeasurementsInfoList;
        public List<NavDataInfo> mNavDataInfo;

        public Builder() {
        }

        @Override
        public TraceInfo build() {
            return new TraceInfo(this);
        }
    }
}
