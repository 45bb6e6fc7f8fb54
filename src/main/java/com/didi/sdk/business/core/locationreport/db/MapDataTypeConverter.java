/*
 * Room converter that stores MapTrackExtraPointData as protobuf bytes, parsed with Wire.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.TypeConverter;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Wire;

public final class MapDataTypeConverter {

    private MapDataTypeConverter() {
    }

    @TypeConverter
    public static MapTrackExtraPointData fromBytes(byte[] serialized) {
        // Null and zero-length input both give null. That matches toBytes writing an empty array
        // for null, so a null field round-trips as null.
        if (serialized == null || serialized.length == 0) {
            return null;
        }
        Wire wire = new Wire();
        try {
            return wire.parseFrom(serialized, MapTrackExtraPointData.class);
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public static byte[] toBytes(MapTrackExtraPointData mapData) {
        if (mapData == null) {
            return new byte[0];
        }
        return mapData.toByteArray();
    }

}
