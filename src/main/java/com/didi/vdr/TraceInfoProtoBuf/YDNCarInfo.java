/*
 * Wire protobuf message holding one timestamped vehicle sample: an int displayed speed, a float
 * real speed, an int gear, a float steering angle and an int steering angle speed. Values are
 * staged in the nested Builder and copied into final fields when build() calls the private
 * constructor. That constructor also registers the builder with the base Message. equals checks
 * all six fields, and hashCode combines them in the same order and caches the result in the
 * inherited hashCode field.
 */
package com.didi.vdr.TraceInfoProtoBuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class YDNCarInfo extends Message {

    /**
     * Default values for the six fields. The constructors never read them, so a field left unset
     * stays null on the built message.
     */
    public static final Long DEFAULT_TIME = 0L;
    public static final Integer DEFAULT_DISPLAYSPEED = 0;
    public static final Float DEFAULT_REALSPEED = 0.0F;
    public static final Integer DEFAULT_VEHICLEGEAR = 0;
    public static final Float DEFAULT_STEERINGANGLE = 0.0F;
    public static final Integer DEFAULT_STEERINGANGLESPEED = 0;

    /**
     * Tags 1 to 6 and their wire types fix the encoded layout. Renumbering a field or changing its
     * type makes previously encoded samples decode wrongly.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long time;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer displaySpeed;

    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float realSpeed;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer vehicleGear;

    @ProtoField(tag = 5, type = Message.Datatype.FLOAT)
    public final Float steeringAngle;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer steeringAngleSpeed;

    /**
     * Reached only from Builder.build(). It copies the builder's six fields and then hands the
     * builder to the base class.
     */
    private YDNCarInfo(Builder builder) {
        this(builder.time, builder.displaySpeed, builder.realSpeed, builder.vehicleGear, builder.steeringAngle, builder.steeringAngleSpeed);
        this.setBuilder(builder);
    }

    public YDNCarInfo(Long time, Integer displaySpeed, Float realSpeed, Integer vehicleGear,
                       Float steeringAngle, Integer steeringAngleSpeed) {
        this.time = time;
        this.displaySpeed = displaySpeed;
        this.realSpeed = realSpeed;
        this.vehicleGear = vehicleGear;
        this.steeringAngle = steeringAngle;
        this.steeringAngleSpeed = steeringAngleSpeed;
    }

    /**
     * Requires the other object to be a YDNCarInfo whose six fields all match, using the base
     * class's two-argument equals helper.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof YDNCarInfo)) {
            return false;
        } else {
            YDNCarInfo o = (YDNCarInfo)other;
            return this.equals(this.time, o.time)
                    && this.equals(this.displaySpeed, o.displaySpeed)
                    && this.equals(this.realSpeed, o.realSpeed)
                    && this.equals(this.vehicleGear, o.vehicleGear)
                    && this.equals(this.steeringAngle, o.steeringAngle)
                    && this.equals(this.steeringAngleSpeed, o.steeringAngleSpeed);
        }
    }

    /**
     * Combines the fields with multiplier 37, with 0 for any null field. With only time set to 1L,
     * the result is 1*37^5 = 69343957. A message with every field null hashes to 0, which is also
     * the "not cached" marker, so that value is recomputed on each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.time != null ? this.time.hashCode() : 0;
            result = result * 37 + (this.displaySpeed != null ? this.displaySpeed.hashCode() : 0);
            result = result * 37 + (this.realSpeed != null ? this.realSpeed.hashCode() : 0);
            result = result * 37 + (this.vehicleGear != null ? this.vehicleGear.hashCode() : 0);
            result = result * 37 + (this.steeringAngle != null ? this.steeringAngle.hashCode() : 0);
            result = result * 37 + (this.steeringAngleSpeed != null ? this.steeringAngleSpeed.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Mutable builder whose setters each store one value and return this for chaining. Unset
     * fields reach the message as null.
     */
    public static final class Builder extends Message.Builder<YDNCarInfo> {
        public Long time;
        public Integer displaySpeed;
        public Float realSpeed;
        public Integer vehicleGear;
        public Float steeringAngle;
        public Integer steeringAngleSpeed;


        public Builder() {
        }

        /**
         * Copies all six values from an existing message so a modified copy can be built. With a
         * null message the builder starts empty.
         */
        public Builder(YDNCarInfo message) {
            super(message);
            if (message != null) {
                this.time = message.time;
                this.displaySpeed = message.displaySpeed;
                this.realSpeed = message.realSpeed;
                this.vehicleGear = message.vehicleGear;
                this.steeringAngle = message.steeringAngle;
                this.steeringAngleSpeed = message.steeringAngleSpeed;
            }
        }

        /**
         * The parameter is named timeStamp, but it fills the time field (tag 1).
         */
        public YDNCarInfo.Builder time(Long timeStamp) {
            this.time = timeStamp;
            return this;
        }

        public YDNCarInfo.Builder displaySpeed(Integer displaySpeed) {
            this.displaySpeed = displaySpeed;
            return this;
        }

        public YDNCarInfo.Builder realSpeed(Float realSpeed) {
            this.realSpeed = realSpeed;
            return this;
        }

        public YDNCarInfo.Builder vehicleGear(Integer vehicleGear) {
            this.vehicleGear = vehicleGear;
            return this;
        }

        public YDNCarInfo.Builder steeringAngle(Float steeringAngle) {
            this.steeringAngle = steeringAngle;
            return this;
        }

        public YDNCarInfo.Builder steeringAngleSpeed(Integer steeringAngleSpeed) {
            this.steeringAngleSpeed = steeringAngleSpeed;
            return this;
        }

        /**
         * Creates the message from whatever is set. Nothing is validated here.
         */
        public YDNCarInfo build() {
            return new YDNCarInfo(this);
        }
    }
}
