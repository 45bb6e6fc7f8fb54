// Stand-in for the map SDK's extra track point data (Wire message): the carpool order ids and the fix time kept with a track point.
package com.didi.mapbizinterface.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Two-field message built through its Builder; equality compares both fields, and the hash, cached
 * in the inherited hashCode field, is timestamp's hash times 37 plus the ids' hash, with null
 * counting as 0.
 */
public final class MapTrackExtraPointData extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long timestamp;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String carpool_order_ids;

    private MapTrackExtraPointData(Builder builder) {
        this.timestamp = builder.timestamp;
        this.carpool_order_ids = builder.carpool_order_ids;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MapTrackExtraPointData)) {
            return false;
        }
        MapTrackExtraPointData o = (MapTrackExtraPointData) other;
        return equals(timestamp, o.timestamp) && equals(carpool_order_ids, o.carpool_order_ids);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (timestamp != null ? timestamp.hashCode() : 0) * 37
                    + (carpool_order_ids != null ? carpool_order_ids.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MapTrackExtraPointData> {
        public Long timestamp;
        public String carpool_order_ids;

        public Builder() {
        }

        public Builder(MapTrackExtraPointData message) {
            super(message);
            if (message != null) {
                timestamp = message.timestamp;
                carpool_order_ids = message.carpool_order_ids;
            }
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder carpool_order_ids(String ids) {
            this.carpool_order_ids = ids;
            return this;
        }

        @Override
        public MapTrackExtraPointData build() {
            return new MapTrackExtraPointData(this);
        }
    }
}
