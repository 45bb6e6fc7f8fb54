/*
 * Room entity for one stored track row. It combines the phone, a location fix, sensor readings,
 * the current order's track id, status and carpool flag, and optional map extra data. The three
 * nested classes are embedded, so their columns are flattened into the track table and must keep
 * distinct names. Each nested class has a factory that copies a live source into a row: a
 * DIDILocation, a DetectCallback, or the order manager's current order.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didi.sdk.foundation.tools.DetectCallback;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import order.Order;
import orders.OrderManager;

@Entity(tableName = "track")
public final class Track {

    /**
     * FLAG_OFF and FLAG_DEFAULT are both 0. FLAG_DEFAULT is also the order status stored when
     * there is no current order.
     */
    public static final int FLAG_DEFAULT = 0;
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    /**
     * 唯一标志的数据库主键
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Long trackId;

    /**
     * TrackDao filters its reads by this column.
     */
    @ColumnInfo(name = "phone")
    public String phone;

    @Embedded
    public LocationData locationData;

    @Embedded
    public SensorData sensorData;

    @Embedded
    public OrderData orderData;

    /**
     * Kept as bytes through MapDataTypeConverter; a null value is written as an empty array.
     */
    @ColumnInfo(name = "map_extra_point_data")
    public MapTrackExtraPointData mapExtraPointData;

    public static final class OrderData {
        @ColumnInfo(name = "track_id")
        public String trackId;
        @ColumnInfo(name = "order_status")
        public final int orderStatus;
        @ColumnInfo(name = "flag_carpool")
        //0为非拼车单，1为拼车单
        public final int carpool;

        public OrderData(int orderStatus, String trackId, int carpool) {
            this.carpool = carpool;
            this.orderStatus = orderStatus;
            this.trackId = trackId;
        }

        /**
         * Reads the current order at call time. With no order the row gets a null trackId, status
         * FLAG_DEFAULT and carpool 0.
         */
        public static OrderData fromCurrentOrder() {
            Order order = OrderManager.getInstance().getOrderSource().getCurrentOrder();
            String orderId = null;
            int orderStatus = FLAG_DEFAULT;
            boolean hasCarPool = false;
            if(order != null){

                // Carpool orders store their order id while other orders store their default track
                // id. For example, a carpool order with id A yields trackId A and carpool 1.
                orderId = order.isCarpool()?order.getOrderId():order.getDefaultTrackId();
                hasCarPool = order.isCarpool();
                orderStatus = order.getOrderStatus();
            }

            return new OrderData(orderStatus, orderId,hasCarPool?1:0);
        }
    }

    public static final class LocationData {
        @ColumnInfo(name = "lat")
        public double lat;
        /**
         * The field is named longitude but the column is lng, so queries must use lng.
         */
        @ColumnInfo(name = "lng")
        public double longitude;
        @ColumnInfo(name = "timestamp")
        public long timestamp;
        @ColumnInfo(name = "accuracy")
        public double accuracy;
        @ColumnInfo(name = "speed")
        public double speed;
        @ColumnInfo(name = "direction")
        public double direction;
        @ColumnInfo(name = "provider")
        public String provider;

        /**
         * A null location yields null rather than an empty row.
         */
        public static LocationData fromDidiLocation(DIDILocation location) {
            if (location == null) return null;
            LocationData data = new LocationData();
            data.lat = location.getLatitude();
            data.longitude = location.getLongitude();
            data.timestamp = location.getTime();
            data.accuracy = location.getAccuracy();
            data.speed = location.getSpeed();
            data.direction = location.getDirection();
            data.provider = location.getProvider();
            return data;
        }
    }

    public static final class SensorData {
        @ColumnInfo(name = "accelerometer_x")
        public float accelerometerX;
        @ColumnInfo(name = "accelerometer_y")
        public float accelerometerY;
        @ColumnInfo(name = "accelerometer_z")
        public float accelerometerZ;
        @ColumnInfo(name = "orientation_yaw")
        public float orientationYaw;
        @ColumnInfo(name = "orientation_roll")
        public float orientationRoll;
        @ColumnInfo(name = "orientation_pitch")
        public float orientationPitch;

        /**
         * No null check, so the sensor must be non-null or this throws NullPointerException.
         */
        public static SensorData fromSensor(DetectCallback sensor) {
            SensorData data = new SensorData();
            data.accelerometerX = sensor.getAccelerometerX();
            data.accelerometerY = sensor.getAccelerometerY();
            data.accelerometerZ = sensor.getAccelerometerZ();
            data.orientationYaw = sensor.getOrientationYaw();
            data.orientationRoll = sensor.getOrientationRoll();
            data.orientationPitch = sensor.getOrientationPitch();
            return data;
        }
    }
}
