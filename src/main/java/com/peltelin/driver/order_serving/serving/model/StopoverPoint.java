/*
 * Serializable model of an intermediate stop on a route, filled by Gson through the serialized
 * names. It carries place text, coordinates, a POI id, a stop id and a status that the STATUS
 * constants describe as waiting, arrived or finished.
 */
package com.peltelin.driver.order_serving.serving.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StopoverPoint implements Serializable {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_ARRIVED = 1;
    public static final int STATUS_FINISHED = 2;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("poi_id")
    public String poiId;

    @SerializedName("stop_id")
    public int stopId;

    @SerializedName("status")
    public int status;

    @NonNull
    @Override
    public String toString() {
        // Prints every field for logging, so a null string field shows up as null.
        return "StopoverPoint{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", poiId='" + poiId + '\'' +
                ", stopId=" + stopId +
                ", status=" + status +
                '}';
    }
}
